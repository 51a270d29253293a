package com.synovel.numbersadlam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    private static final int[] OPTION_IDS = {
            numbers.adlam.R.id.txt_option_a, numbers.adlam.R.id.txt_option_b,
            numbers.adlam.R.id.txt_option_c, numbers.adlam.R.id.txt_option_d};

    /** The launcher's intent, as Android builds it from the manifest. */
    private static Intent launchIntent() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Reads Adlam digits (U+1E950..U+1E959) back into the number they write. */
    private static int readAdlam(String text) {
        int value = 0;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            int digit = text.codePointAt(i) - 0x1E950;
            assertTrue("not an Adlam digit in " + text, digit >= 0 && digit <= 9);
            value = value * 10 + digit;
        }
        return value;
    }

    private static void assertQuestion(QuizActivity activity, String level, int max) {
        Toolbar toolbar = activity.findViewById(numbers.adlam.R.id.toolbar);
        assertEquals("Quiz - " + level, toolbar.getTitle().toString());
        int number = readAdlam(((TextView) activity.findViewById(numbers.adlam.R.id.txt_numberX))
                .getText().toString());
        assertTrue(number >= 0 && number <= max);
        int matches = 0;
        for (int id : OPTION_IDS) {
            if (((TextView) activity.findViewById(id)).getText().toString().equals(String.valueOf(number))) {
                matches++;
            }
        }
        assertEquals(1, matches);
    }

    @Test
    public void startsFromTheLauncherAtEachLevel() {
        assertQuestion(Robolectric.buildActivity(QuizActivity.class, launchIntent()).setup().get(),
                "Easy", 20);
        Intent hard = launchIntent().putExtra("type", "Hard");
        assertQuestion(Robolectric.buildActivity(QuizActivity.class, hard).setup().get(), "Hard", 1000);
    }
}
