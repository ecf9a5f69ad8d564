/*
 * Drives CountDownTextView on Robolectric's main looper clock. After startCountDown the view is
 * disabled and counts down once a second from 60s. When the count ends, or resetCountDown is
 * called, the view is enabled again with its retry label.
 */
package com.syderio.mybaby.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The verification-code button: after a code is sent it cannot be pressed for 60 seconds and
 * shows the seconds left; a failed request resets it at once.
 */
@RunWith(RobolectricTestRunner.class)
public class CountDownTextViewTest {

    private CountDownTextView countDown;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        countDown = new CountDownTextView(activity);
        countDown.setText("获取验证码");
        // The view is attached to an activity window before any test starts the countdown.
        activity.setContentView(countDown);
    }

    /**
     * Moves the main looper's clock ahead, running every tick that falls due in that time.
     */
    private void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void countsDownSixtySecondsThenCanBePressedAgain() {
        countDown.startCountDown();
        assertFalse(countDown.isEnabled());
        // The count shows 60s immediately, before any time passes.
        assertEquals("60s", countDown.getText().toString());

        advance(1);
        assertEquals("59s", countDown.getText().toString());
        // 1 + 58 = 59 seconds have passed, leaving 1s, and the view stays disabled until the count
        // ends.
        advance(58);
        assertEquals("1s", countDown.getText().toString());
        assertFalse(countDown.isEnabled());

        // The 60th second ends the count: the view is enabled and shows the retry label instead of
        // the text it started with.
        advance(1);
        assertTrue(countDown.isEnabled());
        assertEquals("重新获取", countDown.getText().toString());
    }

    @Test
    public void resetStopsTheCountAtOnce() {
        countDown.startCountDown();
        advance(5);
        assertEquals("55s", countDown.getText().toString());

        countDown.resetCountDown();
        assertTrue(countDown.isEnabled());
        assertEquals("重新获取", countDown.getText().toString());

        // Ten more seconds leave the label unchanged, so the reset stopped the ticks rather than
        // only relabelling the view.
        advance(10);
        assertEquals("重新获取", countDown.getText().toString());
    }
}
