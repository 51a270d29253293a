/*
 * Drives QuizActivity and ScoreActivity under Robolectric: each test starts an activity from an
 * intent with chosen extras, moves the main looper's clock forward to fire countdown ticks and
 * delayed steps, and then checks on-screen text, the latest dialog or the next started intent.
 * Helpers turn the shown Adlam number back into decimal so a test can pick the right option or a
 * wrong one. Some tests read package-visible fields such as questionCount, or set number and call
 * computeOptions directly.
 */
package com.synovel.numbersadlam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The Robolectric runner supplies real views, resources and a controllable main looper without a
 * device.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    /**
     * option() searches these in this order and returns the first match.
     */
    private static final int[] OPTION_IDS = {
            numbers.adlam.R.id.txt_option_a, numbers.adlam.R.id.txt_option_b,
            numbers.adlam.R.id.txt_option_c, numbers.adlam.R.id.txt_option_d};

    /** The launcher's intent, as Android builds it from the manifest. */
    private static Intent launchIntent() {
        // Carries no extras, so tests that add none see QuizActivity's defaults, such as the Easy
        // level.
        android.content.Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private static ActivityController<QuizActivity> start(Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so any
        // timer started on the way is already counting.
        return Robolectric.buildActivity(QuizActivity.class, intent).setup();
    }

    private static void idle(long millis) {
        // The main looper's clock only moves when idled; idleFor runs every task due within the
        // span, in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(QuizActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Reads Adlam digits (U+1E950..U+1E959) back into the number they write. */
    private static int readAdlam(String text) {
        // Example: for the digits one, zero, five, value goes 1, then 10, then 105.
        int value = 0;
        // Steps by code point because each Adlam digit lies outside the Basic Multilingual Plane
        // and takes two chars.
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            int digit = text.codePointAt(i) - 0x1E950;
            // Any other character, such as a minus sign, fails the test instead of yielding a
            // wrong number.
            assertTrue("not an Adlam digit in " + text, digit >= 0 && digit <= 9);
            value = value * 10 + digit;
        }
        return value;
    }

    /** The option that holds the shown number, or else one that doesn't. */
    private static TextView option(QuizActivity activity, boolean right) {
        // The options show plain decimal text, so the shown Adlam number is converted before
        // comparing.
        String answer = String.valueOf(readAdlam(text(activity, numbers.adlam.R.id.txt_numberX)));
        for (int id : OPTION_IDS) {
            TextView option = activity.findViewById(id);
            // With right false this returns the first option that differs from the answer.
            if (option.getText().toString().equals(answer) == right) {
                return option;
            }
        }
        throw new AssertionError("no such option");
    }

    /**
     * Checks the toolbar title, that the shown number lies in 0 to max, and that exactly one
     * option shows it, so a repeated answer also fails.
     */
    private static void assertQuestion(QuizActivity activity, String level, int max) {
        Toolbar toolbar = activity.findViewById(numbers.adlam.R.id.toolbar);
        assertEquals("Quiz - " + level, toolbar.getTitle().toString());
        int number = readAdlam(text(activity, numbers.adlam.R.id.txt_numberX));
        assertTrue(number >= 0 && number <= max);
        int matches = 0;
        for (int id : OPTION_IDS) {
            if (text(activity, id).equals(String.valueOf(number))) {
                matches++;
            }
        }
        assertEquals(1, matches);
    }

    @Test
    public void startsFromTheLauncherAtEachLevel() {
        // No type extra gives the Easy level, with numbers up to 20.
        assertQuestion(start(launchIntent()).get(), "Easy", 20);
        assertQuestion(start(launchIntent().putExtra("type", "Hard")).get(), "Hard", 1000);
    }

    @Test
    public void rightAnswerScoresAndMovesOn() {
        QuizActivity activity = start(launchIntent()).get();
        // Read before the click, because a right answer adds these offered points; on the first
        // question the score starts at 0, so it must then equal the offer.
        String offer = text(activity, numbers.adlam.R.id.txt_plus_score);
        TextView right = option(activity, true);
        right.performClick();
        assertEquals("+" + text(activity, numbers.adlam.R.id.txt_score), offer);
        // Options stay disabled until the next question appears.
        assertFalse(right.isEnabled());
        // After one second the next question is shown: progress reaches 1, questionCount reaches
        // 2, and the options are enabled again.
        idle(1000);
        assertEquals(1, ((ProgressBar) activity.findViewById(numbers.adlam.R.id.progress_bar)).getProgress());
        assertEquals(2, activity.questionCount);
        assertTrue(option(activity, true).isEnabled());
    }

    @Test
    public void wrongAnswerShowsTheDialogAndNextMovesOn() {
        QuizActivity activity = start(launchIntent()).get();
        // Lets the countdown run six seconds first, so the later check for "20" shows the time is
        // reset for the new question.
        idle(6000);
        option(activity, false).performClick();
        // A wrong answer adds no points.
        assertEquals("0", text(activity, numbers.adlam.R.id.txt_score));
        // The dialog appears only after the one-second delay.
        idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Three more seconds with the dialog open must leave the shown time unchanged.
        String time = text(activity, numbers.adlam.R.id.txt_time);
        idle(3000);
        assertEquals("the timer stops", time, text(activity, numbers.adlam.R.id.txt_time));
        TextView next = dialog.findViewById(numbers.adlam.R.id.dialog_positive);
        assertEquals("Next", next.getText().toString());
        // Next dismisses the dialog and moves on with the time reset and the score still 0.
        next.performClick();
        idle(10);
        assertFalse(dialog.isShowing());
        assertEquals(2, activity.questionCount);
        assertEquals("20", text(activity, numbers.adlam.R.id.txt_time));
        assertEquals("0", text(activity, numbers.adlam.R.id.txt_score));
        // The second wrong answer is dismissed with back instead of the button.
        option(activity, false).performClick();
        idle(1000);
        ShadowDialog.getLatestDialog().onBackPressed();
        idle(10);
        assertEquals("back moves on too", 3, activity.questionCount);
        assertTrue(option(activity, true).isEnabled());
    }

    @Test
    public void timeRunningOutOpensTheScoreScreen() {
        // theme_position, sign and operation are not used by the quiz checks here; they must reach
        // the score screen's intent unchanged.
        Intent intent = launchIntent().putExtra("type", "Medium").putExtra("theme_position", 2)
                .putExtra("sign", "+").putExtra("operation", "numbers");
        QuizActivity activity = start(intent).get();
        // At 19 seconds of a 20-second question nothing has started yet; three more seconds let
        // the countdown finish.
        idle(19000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(3000);
        Intent score = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(0, score.getIntExtra("score", -1));
        assertEquals(0, score.getIntExtra("true_ques", -1));
        // The unanswered question still counts as asked.
        assertEquals(1, score.getIntExtra("total_ques", -1));
        assertEquals(2, score.getIntExtra("theme_position", -1));
        assertEquals("+", score.getStringExtra("sign"));
        assertEquals("numbers", score.getStringExtra("operation"));
    }

    @Test
    public void twentyRightAnswersEndTheQuiz() {
        QuizActivity activity = start(launchIntent()).get();
        // Each question is answered as soon as it appears, and the expected 20 * 500 means each
        // such answer earns 500.
        for (int i = 0; i < 20; i++) {
            assertNull(shadowOf(activity).getNextStartedActivity());
            option(activity, true).performClick();
            idle(1000);
        }
        Intent score = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(20, score.getIntExtra("true_ques", -1));
        assertEquals(20, score.getIntExtra("total_ques", -1));
        // No score screen may start before the twentieth answer; after it, all counts reach 20.
        assertEquals(20 * 500, score.getIntExtra("score", -1));
    }

    @Test
    public void scoreScreenShowsTheScoreAndRightAnswers() {
        // Starts ScoreActivity directly with chosen extras; contains() is used because the format
        // strings add text around the numbers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class)
                .putExtra("score", 1250).putExtra("true_ques", 3).putExtra("total_ques", 5);
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
        assertTrue(((TextView) activity.findViewById(numbers.adlam.R.id.txt_score)).getText()
                .toString().contains("1250"));
        assertTrue(((TextView) activity.findViewById(numbers.adlam.R.id.txt_true_ques)).getText()
                .toString().contains("3 / 5"));
    }

    @Test
    public void backAndUpCloseTheQuizWithoutAScoreScreen() {
        QuizActivity back = start(launchIntent()).get();
        // One quiz is closed with back, the other with the toolbar's up button.
        back.onBackPressed();
        QuizActivity up = start(launchIntent()).get();
        Toolbar toolbar = up.findViewById(numbers.adlam.R.id.toolbar);
        // The up button is the toolbar's ImageButton child, so every such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Twenty-five seconds outlast a 20-second question, so a score screen would have started
        // if either countdown were still running.
        idle(25000);
        assertTrue(back.isFinishing());
        assertTrue(up.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The restarted timer runs for the seconds left plus the one that the first tick reads. */
    @Test
    public void pauseStopsTheCountdownAndResumeGoesOn() {
        ActivityController<QuizActivity> controller = start(launchIntent());
        QuizActivity activity = controller.get();
        // Example: if five seconds leave "15", pausing must hold "15"; after resuming, 15 seconds
        // start nothing and 1.5 seconds more open the score screen.
        idle(5000);
        String left = text(activity, numbers.adlam.R.id.txt_time);
        // Thirty seconds of pause is longer than a whole question, so any tick while paused would
        // show.
        controller.pause();
        idle(30000);
        assertEquals(left, text(activity, numbers.adlam.R.id.txt_time));
        controller.resume();
        idle(Integer.parseInt(left) * 1000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(1500);
        assertEquals(ScoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Distractors below zero are redrawn for the level: at least 1, never the answer. */
    @Test
    public void redrawnDistractorsAreAtLeastOneAndNeverTheAnswer() {
        for (String level : new String[] {"Easy", "Medium", "Hard"}) {
            QuizActivity activity = start(launchIntent().putExtra("type", level)).get();
            for (int number = 0; number < 10; number++) {
                // Sets each answer from 0 to 9 directly and recomputes only the options, at every
                // level.
                activity.number = number;
                activity.computeOptions();
                assertTrue(activity.lowerOption >= 1 && activity.lowerOption != number);
                if (number < 8) {
                    assertTrue(activity.closestOption >= 1 && activity.closestOption != number);
                    // With a delta of 0, the three-argument form requires the two values to differ
                    // exactly.
                    assertNotEquals(activity.lowerOption, activity.closestOption, 0);
                }
            }
        }
    }
}
