/*
 * Reads the quiz result from the launching intent's extras and fills two text views through format
 * string resources: one for the score, one for right answers out of the questions asked.
 */
package com.synovel.numbersadlam;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the score of a finished quiz and the right answers out of the questions asked. */
public class ScoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(numbers.adlam.R.layout.activity_score);

        // Missing extras read as 0, so opening this screen without them shows a score of 0 and 0
        // of 0.
        int score = getIntent().getIntExtra("score", 0);
        int trueQuestions = getIntent().getIntExtra("true_ques", 0);
        int totalQuestions = getIntent().getIntExtra("total_ques", 0);

        TextView scoreText = findViewById(numbers.adlam.R.id.txt_score);
        TextView trueText = findViewById(numbers.adlam.R.id.txt_true_ques);
        scoreText.setText(getString(numbers.adlam.R.string.score, score));
        // The format takes the right answers first and the total second; extras of 3 and 5 show "3
        // / 5".
        trueText.setText(getString(numbers.adlam.R.string.true_ques, trueQuestions, totalQuestions));
    }
}
