/*
 * Runs a timed multiple-choice number quiz: each round draws a random whole number for the chosen
 * level, shows it, and offers four options holding the number and three nearby distractors, with
 * the answer at a random slot. onCreate binds views and theme, then nextQuestion starts the loop.
 * A tap goes to checkAnswer, which scores it and plays a scale animation. When that animation
 * ends, onAnimationEnd asks the next question, shows a wrong-answer dialog that leads to the next
 * one, or opens the score screen. A per-question CountDownTimer drives the countdown and the
 * points on offer, and its expiry ends the quiz. Fields such as score, progressCount, timerRunning
 * and secondsLeft carry state between these callbacks and the lifecycle methods that stop and
 * restart the timer.
 */
package com.synovel.numbersadlam;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.synovel.numbersadlam.utils.MessageDialog;
import com.synovel.numbersadlam.utils.StatusBarUtils;
import com.synovel.numbersadlam.utils.ThemeUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class QuizActivity extends AppCompatActivity implements Animation.AnimationListener {

    /**
     * Fixed two-decimal pattern with US symbols, so formatted values always use a dot and can be
     * read back by Double.parseDouble in computeOptions.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    TextView timeText;
    TextView numberText;
    TextView optionAText;
    TextView optionBText;
    TextView optionCText;
    TextView optionDText;
    TextView scoreText;

    TextView plusScoreText;
    LinearLayout backgroundLayout;
    RelativeLayout frameA;
    RelativeLayout frameB;
    RelativeLayout frameC;
    RelativeLayout frameD;
    RelativeLayout scoreBackground;

    /**
     * Gets one entry per correct answer; its size is sent to the score screen as the number of
     * correct questions.
     */
    ArrayList<Integer> correctAnswers = new ArrayList<Integer>();
    /**
     * Running total that gains pointsOnOffer per correct answer and loses 250 per wrong one, so it
     * can drop below zero.
     */
    int score;
    /**
     * Points a correct answer earns at this moment, reset on every timer tick from the seconds
     * left.
     */
    int pointsOnOffer;

    /**
     * Seconds remaining on the current question, kept so onResume can restart the timer from where
     * it stopped.
     */
    long secondsLeft;
    /**
     * Questions asked so far, incremented at the start of every nextQuestion call.
     */
    int questionCount = 0;
    int correctCount = 0;
    /**
     * Value from 1 to 4 naming which option, A to D, holds the right answer.
     */
    int answerIndex;

    int answerValue;

    boolean answeredCorrectly;
    boolean isDecimal;
    boolean soundOn;
    boolean vibrationOn;
    /**
     * Set by startTimer and cleared when the timer finishes or an answer stops it; onPause and
     * onStop cancel the timer but leave this set so onResume knows to restart it.
     */
    boolean timerRunning;

    Animation blinkAnimation;
    Animation scaleAnimation;


    double number;
    double randomValue;
    double higherOption;
    double lowerOption;
    double closestOption;

    String operation;
    String quizType;
    String easyLevel;
    String mediumLevel;
    String hardLevel;
    String sign;

    CountDownTimer timer;
    ProgressBar timeProgressBar;
    ProgressBar progressBar;

    /**
     * Correct answers so far; drives the progress bar and, on reaching 20, ends the quiz in
     * onAnimationEnd.
     */
    int progressCount = 0;

    int themePosition;
    int themeBackground;
    int themeColor;
    List<TextView> optionViews = new ArrayList<TextView>();
    List<Double> optionValues = new ArrayList<>();

    List<RelativeLayout> optionFrames = new ArrayList<RelativeLayout>();


    Random random = new Random();


    /**
     * Returns a uniform int in [min, max] with both ends included: for (0, 20), nextInt(21) gives
     * 0 to 20 and adding min keeps that range. Throws when min is not below max.
     */
    private static int randomInRange(int min, int max) {
        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }


    /**
     * Reads the intent extras and preferences, binds the views and applies the theme. The option
     * lists are filled in A-to-D order, so index i in nextQuestion pairs each text view with its
     * own frame. An empty or missing type extra falls back to the easy level string, which
     * generateNumber and randomForLevel compare against.
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        themePosition = getIntent().getIntExtra("theme_position", 0);
        sign = getIntent().getStringExtra("sign");
        operation = getIntent().getStringExtra("operation");

        blinkAnimation = AnimationUtils.loadAnimation(this, numbers.adlam.R.anim.textblink);
        scaleAnimation = AnimationUtils.loadAnimation(this, numbers.adlam.R.anim.scale);
        // Only the scale animation reports to this activity, so onAnimationEnd follows the tapped
        // frame's animation and not the number's blink.
        scaleAnimation.setAnimationListener(this);


        SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        soundOn = prefs.getBoolean("isSound", true);
        vibrationOn = prefs.getBoolean("isVibration", true);

        quizType = getIntent().getStringExtra("type");

        decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

        LinearLayout optionLayout = findViewById(numbers.adlam.R.id.option_layout);

        timeText = findViewById(numbers.adlam.R.id.txt_time);
        numberText = findViewById(numbers.adlam.R.id.txt_numberX);
        optionAText = findViewById(numbers.adlam.R.id.txt_option_a);
        optionBText = findViewById(numbers.adlam.R.id.txt_option_b);
        optionCText = findViewById(numbers.adlam.R.id.txt_option_c);
        optionDText = findViewById(numbers.adlam.R.id.txt_option_d);
        frameA = findViewById(numbers.adlam.R.id.frame_a);
        frameB = findViewById(numbers.adlam.R.id.frame_b);
        frameC = findViewById(numbers.adlam.R.id.frame_c);
        frameD = findViewById(numbers.adlam.R.id.frame_d);
        scoreText = findViewById(numbers.adlam.R.id.txt_score);
        plusScoreText = findViewById(numbers.adlam.R.id.txt_plus_score);
        LinearLayout optionView = findViewById(numbers.adlam.R.id.optionView);
        timeProgressBar = findViewById(numbers.adlam.R.id.time_progress_bar);
        backgroundLayout = findViewById(numbers.adlam.R.id.background);
        scoreBackground = findViewById(numbers.adlam.R.id.btn_score_bg);
        progressBar = findViewById(numbers.adlam.R.id.progress_bar);


        //initialize the theme and its color
        applyTheme();

        easyLevel = getString(numbers.adlam.R.string.easy);
        mediumLevel = getString(numbers.adlam.R.string.medium);
        hardLevel = getString(numbers.adlam.R.string.hard);

        optionFrames.add(frameA);
        optionFrames.add(frameB);
        optionFrames.add(frameC);
        optionFrames.add(frameD);

        optionViews.add(optionAText);
        optionViews.add(optionBText);
        optionViews.add(optionCText);
        optionViews.add(optionDText);

        if (TextUtils.isEmpty(quizType)) {
            quizType = easyLevel;
        }

        // Shown until the first timer tick replaces it with the current offer.
        plusScoreText.setText("+500");

        setNumberTextSize();

    }

    /**
     * Needs quizType already resolved by initViews, because the title is built from it; the action
     * bar exists here since setSupportActionBar has just installed the toolbar.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(numbers.adlam.R.id.toolbar);
        toolbar.setNavigationIcon(numbers.adlam.R.drawable.ic_arrow_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Quiz - " + quizType);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        StatusBarUtils.setStatusBarColor(QuizActivity.this, numbers.adlam.R.color.grey_1000);
    }

    /**
     * Each option passes its current text and its own frame, so checkAnswer can compare the text
     * with the answer and animate the frame that was tapped.
     */
    private void setOptionClickListeners() {
        optionAText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkAnswer(optionAText.getText().toString(), frameA);
            }
        });

        optionBText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkAnswer(optionBText.getText().toString(), frameB);
            }
        });

        optionCText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkAnswer(optionCText.getText().toString(), frameC);
            }
        });

        optionDText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkAnswer(optionDText.getText().toString(), frameD);
            }
        });
    }

    /**
     * Stops any running timer, counts the new question and re-shows all four options. While
     * questionCount differs from progressCount it enables the options, refreshes a non-negative
     * score, places the answer at a random slot, draws a new number and starts a fresh 20-second
     * timer; otherwise it opens the score screen.
     */
    @SuppressLint("SetTextI18n")
    private void nextQuestion() {

        if (timerRunning) {
            timer.cancel();
        }

        questionCount++;

        Log.e("ques_count", questionCount + "");

        for (int i = 0; i < optionViews.size(); i++) {
            optionViews.get(i).setVisibility(View.VISIBLE);
            optionFrames.get(i).setVisibility(View.VISIBLE);
        }

        progressBar.setProgress(progressCount);

        if (questionCount != progressCount) {

            setOptionsEnabled(true);

            if (score >= 0)
                this.scoreText.setText(score + "");

            // nextInt(4) gives 0 to 3, so the slot is 1 to 4, the cases fillOptionTexts handles.
            answerIndex = random.nextInt(4) + 1;

            generateNumber();

            secondsLeft = 20;

            startTimer(secondsLeft);
        } else {

            openScoreScreen();
        }


    }

    /**
     * The bar's maximum comes from secondsLeft, not duration; both hold the same value when called
     * from nextQuestion or onResume.
     */
    public void startTimer(long duration) {

        timerRunning = true;
        timeProgressBar.setMax((int) secondsLeft);

        // One extra second is added so the first tick, which arrives a little under 21000 ms for a
        // duration of 20, still reads 20 after the division by 1000 truncates.
        timer = new CountDownTimer((duration + 1) * 1000, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                secondsLeft = (millisUntilFinished / 1000);
                Log.e("continueTime", secondsLeft + "");
                timeText.setText(String.valueOf(secondsLeft));
                timeProgressBar.setProgress((int) secondsLeft);

                // Offer by seconds left: 15 or more gives 500, 12 to 14 gives 450, 10 to 11 gives
                // 350, 8 to 9 gives 200, 5 to 7 gives 100. Below 5 no branch matches, so the last
                // value set stays, normally 100.
                if (secondsLeft >= 15) {
                    pointsOnOffer = 500;
                } else if (secondsLeft >= 12) {
                    pointsOnOffer = 450;
                } else if (secondsLeft >= 10) {
                    pointsOnOffer = 350;
                } else if (secondsLeft >= 8) {
                    pointsOnOffer = 200;
                } else if (secondsLeft >= 5) {
                    pointsOnOffer = 100;
                }
                plusScoreText.setText("+" + pointsOnOffer);
            }

            // Running out of time ends the whole quiz, not just the current question.
            public void onFinish() {
                timerRunning = false;
                timer.cancel();
                openScoreScreen();
            }
        }.start();
    }


    /**
     * An answer is correct when the tapped text equals the answer written the way fillOptionTexts
     * writes it. The options are then locked, and the end of the scale animation on the tapped
     * frame decides what follows.
     */
    @SuppressLint("SetTextI18n")
    public void checkAnswer(String yourAnswer, RelativeLayout selectedFrame) {
        Log.e("answer", number + " ==" + yourAnswer);

        if (yourAnswer.equals(isDecimal ? String.valueOf(number) : String.valueOf((int) number))) {

            answeredCorrectly = true;
            score += pointsOnOffer;
            correctCount++;
            // Stores the running count, so the list size always equals correctCount.
            correctAnswers.add(correctCount);

            progressCount++;

        } else {
            answeredCorrectly = false;
            score -= 250;
        }
        selectedFrame.startAnimation(scaleAnimation);

        Log.e("score  ", "" + score);

        // A negative score leaves the last non-negative value on screen.
        if (score >= 0)
            this.scoreText.setText("" + score);

        setOptionsEnabled(false);
        blinkNumber();
    }

    /**
     * Called with false right after an answer so a second tap cannot be scored while the animation
     * plays.
     */
    public void setOptionsEnabled(boolean enabled) {
        optionAText.setEnabled(enabled);
        optionBText.setEnabled(enabled);
        optionCText.setEnabled(enabled);
        optionDText.setEnabled(enabled);
    }


    /**
     * Shared by the back key and the toolbar home button; the timer is cancelled before finishing
     * so its callbacks stop.
     */
    public void exitQuiz() {
        if (timerRunning) {
            timer.cancel();
        }
        finish();
    }


    /**
     * Replacement range for negative distractors: easy 1 to 10, medium 21 to 30, hard 10 to 1009.
     * A type matching none of the level strings yields 0.
     */
    public int randomForLevel() {
        Random random = new Random();
        if (quizType.equals(easyLevel)) {
            return random.nextInt(10) + 1;
        } else if (quizType.equals(mediumLevel)) {
            return random.nextInt(10) + 21;
        } else if (quizType.equals(hardLevel)) {
            return random.nextInt(1000) + 10;
        } else {
            return 0;
        }
    }

    /**
     * Sends the totals to the score screen: true_ques is the number of correct answers and
     * total_ques the number of questions asked, including the one on screen.
     */
    public void openScoreScreen() {
        if (timerRunning) {
            timer.cancel();
        }

        Intent scoreScreen = new Intent(QuizActivity.this, ScoreActivity.class);

        scoreScreen.putExtra("operation", operation);
        scoreScreen.putExtra("score", score);
        scoreScreen.putExtra("true_ques", correctAnswers.size());
        scoreScreen.putExtra("total_ques", questionCount);
        scoreScreen.putExtra("theme_position", themePosition);
        scoreScreen.putExtra("sign", sign);

        startActivity(scoreScreen);
    }

    /**
     * A fresh animation is loaded each time with no listener attached, so the blink never reaches
     * onAnimationEnd.
     */
    public void blinkNumber() {
        if (numberText.getVisibility() == View.VISIBLE) {
            blinkAnimation = AnimationUtils.loadAnimation(this, numbers.adlam.R.anim.textblink);
            numberText.startAnimation(blinkAnimation);
        }

    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Runs when the tapped frame's scale animation ends. The 20-answer limit is checked first, so
     * the last correct answer opens the score screen instead of another question; a wrong answer
     * stops the timer and waits on the dialog.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

        Log.e("animation", scaleAnimation + "");
        if (progressCount == 20) {
            timerRunning = false;
            timer.cancel();
            openScoreScreen();

        } else if (answeredCorrectly) {

            nextQuestion();
        } else {
            timerRunning = false;
            timer.cancel();
            showWrongDialog();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    @Override
    public void onBackPressed() {
        exitQuiz();
    }

    /**
     * Order matters: the theme is set before the layout is inflated, views and quizType must exist
     * before the toolbar title and click listeners, and nextQuestion then starts the first
     * question and its timer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.setTheme(QuizActivity.this);
        setContentView(numbers.adlam.R.layout.activity_quiz);

        MediaPlayer mediaPlayer = new MediaPlayer();

        initViews();
        setupToolbar();
        setOptionClickListeners();
        nextQuestion();

        Log.e("isSound", "" + soundOn);
        Log.e("isVibration", "" + vibrationOn);
        mediaPlayer.release();
    }

    /**
     * Returning true displays the inflated menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(numbers.adlam.R.menu.menu_category, menu);
        return true;
    }

    /**
     * Stops the countdown so its finish callback cannot open the score screen after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerRunning) {
            timer.cancel();
        }
    }

    /**
     * The toolbar's up arrow ends the quiz the same way as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            exitQuiz();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancels without clearing timerRunning, so onResume can tell the question was mid-countdown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timerRunning) {
            timer.cancel();
        }
    }

    /**
     * Restarts the countdown from the saved secondsLeft: paused at 13, the new timer runs 14000 ms
     * and resumes showing 13. This also runs right after onCreate, restarting the first question's
     * timer from its current value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (timerRunning) {
            timer.cancel();
            startTimer(secondsLeft);
        }

    }

    /**
     * Same as onPause; timerRunning stays set for the restart in onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (timerRunning) {
            timer.cancel();
        }
    }

    /**
     * Builds three distractors around number. Whole numbers get +10, -10 and -8: for 25 that is
     * 35, 15 and 17. For 5 it gives 15, -5 and -3, so both negative values are redrawn from
     * randomForLevel.
     */
    public void computeOptions() {
        if (isDecimal) {
            // Each decimal distractor goes through the two-decimal format and back to double, so
            // it is rounded to two places.
            higherOption = Double.parseDouble(decimalFormat.format(number + 0.5));
            lowerOption = Double.parseDouble(decimalFormat.format(number - 0.5));
            closestOption = Double.parseDouble(decimalFormat.format(number + 0.3));


        } else {
            higherOption = number + 10;
            lowerOption = number - 10;
            closestOption = number - 8;


        }

        // Only negative distractors are redrawn; a value of exactly 0 is kept. The replacement
        // must be at least 1 and differ from the answer and the other distractors. This relies on
        // quizType matching one of the three level strings.
        if (lowerOption < 0) {
            // Each loop repeats until a draw passes every check; with the easy range of 1 to 10
            // and at most three excluded values, a passing draw is always available.
            do {
                lowerOption = randomForLevel();
            } while (lowerOption < 1 || lowerOption == number || lowerOption == higherOption);
        }

        if (closestOption < 0) {
            do {
                closestOption = randomForLevel();
            } while (closestOption < 1 || closestOption == number || closestOption == lowerOption
                    || closestOption == higherOption);
        }

        Log.e("answer========", number + "");
    }

    /**
     * Writes the answer and distractors into the four options. Whole numbers are cast to int first
     * so they read 25 and not 25.0, matching the string checkAnswer builds for comparison.
     */
    public void fillOptionTexts() {
        String stringAnswer;
        String stringOption1;
        String stringOption2;
        String stringOption3;


        if (!isDecimal) {
            stringAnswer = String.valueOf((int) number);
            stringOption1 = String.valueOf((int) higherOption);
            stringOption2 = String.valueOf((int) lowerOption);
            stringOption3 = String.valueOf((int) closestOption);

        } else {
            stringAnswer = String.valueOf(number);
            stringOption1 = String.valueOf(higherOption);
            stringOption2 = String.valueOf(lowerOption);
            stringOption3 = String.valueOf(closestOption);
        }

        // The answer goes to the slot chosen in nextQuestion and the distractors fill the rest:
        // for slot 3, C gets the answer, B the higher, A the lower and D the closest value.
        switch (answerIndex) {
            case 1:
                optionAText.setText(stringAnswer);
                optionBText.setText(stringOption1);
                optionCText.setText(stringOption2);
                optionDText.setText(stringOption3);

                break;

            case 2:
                optionBText.setText(stringAnswer);
                optionCText.setText(stringOption1);
                optionAText.setText(stringOption2);
                optionDText.setText(stringOption3);

                break;
            case 3:
                optionCText.setText(stringAnswer);
                optionBText.setText(stringOption1);
                optionAText.setText(stringOption2);
                optionDText.setText(stringOption3);

                break;

            case 4:
                optionDText.setText(stringAnswer);
                optionBText.setText(stringOption1);
                optionCText.setText(stringOption2);
                optionAText.setText(stringOption3);

                break;
        }
        Log.e("op1===", "" + stringOption1);
        // Appends the three distractors after every question, so the list grows across the quiz.
        optionValues.add(Double.parseDouble(stringOption1));
        optionValues.add(Double.parseDouble(stringOption2));
        optionValues.add(Double.parseDouble(stringOption3));
    }

    /**
     * Draws the question number for the level: easy 0 to 20, medium 0 to 100, hard 0 to 1000, all
     * inclusive. isDecimal is reset to false, so the options take the whole-number path.
     * computeOptions must run before fillOptionTexts, which reads the values it sets.
     */
    @SuppressLint("SetTextI18n")
    public void generateNumber() {
        isDecimal = false;

        // If quizType matches no level, randomValue keeps its previous value.
        if (quizType.equals(easyLevel)) {

            randomValue = randomInRange(0, 20);


        } else if (quizType.equals(mediumLevel)) {

            randomValue = randomInRange(0, 100);

        } else if (quizType.equals(hardLevel)) {

            randomValue = randomInRange(0, 1000);

        }

        number = randomValue;
        answerValue = (int) number;
        // The prompt shows the text from formatNumber, while the options hold plain digits;
        // answers are matched against the option text, not this display.
        numberText.setText(StatusBarUtils.formatNumber(answerValue, getApplicationContext()));

        computeOptions();
        fillOptionTexts();
    }

    public void setNumberTextSize() {
        numberText.setTextSize(50);
    }


    /**
     * Colors the time label, background, option buttons, score badge and both progress bars from
     * the theme arrays. Must run after the views are bound, and themePosition has to be a valid
     * index into both arrays or the lookup throws.
     */
    public void applyTheme() {

        themeColor = ThemeUtils.getThemeColors()[themePosition];
        themeBackground = ThemeUtils.getThemeBackgrounds()[themePosition];

        timeText.setTextColor(ContextCompat.getColor(getApplicationContext(), themeColor));

        backgroundLayout.setBackgroundDrawable(
                ThemeUtils.createBackground(
                        20,
                        getApplicationContext(),
                        themeBackground));

        optionAText.setBackgroundDrawable(ThemeUtils.createButtonBackground(
                5,
                15,
                getApplicationContext(),
                themeColor,
                themeBackground));

        optionBText.setBackgroundDrawable(ThemeUtils.createButtonBackground(
                5,
                15,
                getApplicationContext(),
                themeColor,
                themeBackground));

        optionCText.setBackgroundDrawable(ThemeUtils.createButtonBackground(
                5,
                15,
                getApplicationContext(),
                themeColor,
                themeBackground));

        optionDText.setBackgroundDrawable(ThemeUtils.createButtonBackground(
                5,
                15,
                getApplicationContext(),
                themeColor,
                themeBackground));

        scoreBackground.setBackgroundDrawable(ThemeUtils.createButtonBackground(
                5,
                15,
                getApplicationContext(),
                themeColor,
                themeBackground));

        // Both progress drawables are cast to LayerDrawable and need at least two layers: layer 0
        // gets a neutral color and layer 1 the theme color.
        LayerDrawable progressDrawableTime = (LayerDrawable) timeProgressBar.getProgressDrawable();
        Drawable progressLayer1Time = progressDrawableTime.getDrawable(0);
        Drawable progressLayer2Time = progressDrawableTime.getDrawable(1);


        progressLayer1Time.setColorFilter(ContextCompat.getColor(getApplicationContext(), numbers.adlam.R.color.progress), PorterDuff.Mode.SRC_IN);
        progressLayer2Time.setColorFilter(ContextCompat.getColor(getApplicationContext(), themeColor), PorterDuff.Mode.SRC_IN);


        LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable progressLayer1 = progressDrawable.getDrawable(0);
        Drawable progressLayer2 = progressDrawable.getDrawable(1);


        progressLayer1.setColorFilter(ContextCompat.getColor(getApplicationContext(), numbers.adlam.R.color.white), PorterDuff.Mode.SRC_IN);
        progressLayer2.setColorFilter(ContextCompat.getColor(getApplicationContext(), themeColor), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Shown after a wrong answer, once the timer has been stopped. Pressing Next or cancelling
     * both call nextQuestion, which starts a new question with a fresh timer.
     */
    public void showWrongDialog() {
        final MessageDialog messageDialog = new MessageDialog(QuizActivity.this);
        messageDialog.setDialogCancelable(true);
        messageDialog.setHeaderColor(ThemeUtils.getThemeColors()[themePosition]);
        messageDialog.setMessage(getString(numbers.adlam.R.string.wrong));
        messageDialog.setTitle("");
        messageDialog.hideTitle();
        messageDialog.hideMessage();
        messageDialog.setPositiveButton(getString(numbers.adlam.R.string.next), new MessageDialog.DialogButtonListener() {
            @Override
            public void onDialogButtonClick(MessageDialog dialog) {
                dialog.dismiss();
                nextQuestion();
            }
        });
        // Back or an outside tap cancels the dialog; the quiz moves on as with Next.
        messageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                nextQuestion();
            }
        });
        messageDialog.show();
    }
}
