/*
 * Opens NotificationActivity with title and message extras and checks that it shows them in one
 * toast, joined by a spaced dash.
 */
package com.branebex.masalabazaar.options;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void showsTitleAndMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)
                .putExtra("title", "Diwali Sale").putExtra("message", "Ten percent off all masalas");
        // setup runs the create, start and resume steps, so the toast must come from one of them.
        Robolectric.buildActivity(NotificationActivity.class, intent).setup();
        assertEquals("Diwali Sale - Ten percent off all masalas", ShadowToast.getTextOfLatestToast());
    }
}
