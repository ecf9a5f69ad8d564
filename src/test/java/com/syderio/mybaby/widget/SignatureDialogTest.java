package com.syderio.mybaby.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syderio.mybaby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The signature pad gives no bitmap until something is drawn (the screens refuse an empty
 * signature on that), a bitmap after a stroke, and none again after clearing.
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureDialogTest {

    @Test
    public void signBitmapOnlyAfterDrawing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SignatureDialog.Builder builder = new SignatureDialog.Builder(activity);
        SignatureDialog dialog = builder.create(v -> { }, v -> { }, v -> { });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View pad = ((ViewGroup) dialog.findViewById(R.id.fl_sign_pad)).getChildAt(0);
        // Lays the pad out at a fixed size in case the window has not measured it.
        pad.layout(0, 0, 600, 300);

        assertNull(builder.getSignBitmap());

        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 120, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 120, 0));
        assertNotNull(builder.getSignBitmap());

        builder.clear();
        assertNull(builder.getSignBitmap());
    }
}
