package com.alvelia.app.avlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round direction pad for a camera's pan/tilt: a press in one of the four quarters around the
 * centre starts moving that way, lifting the finger stops.
 */
public class ControlView extends View {

    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    /** Told the direction pressed and when the press ends. */
    public interface Control {
        void onDirection(int direction);

        void onStop();
    }

    private Control mControl;

    public ControlView(Context context) {
        this(context, null);
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setControl(Control control) {
        mControl = control;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mControl == null) {
            return super.onTouchEvent(event);
        }
        // Only ACTION_DOWN picks a direction. Sliding the finger afterwards keeps the first
        // direction until the lift.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                // The larger offset wins. A tie, including a press exactly at the centre, takes
                // the vertical branch and gives DOWN when dy is 0.
                if (Math.abs(dx) > Math.abs(dy)) {
                    mControl.onDirection(dx < 0 ? LEFT : RIGHT);
                } else {
                    mControl.onDirection(dy < 0 ? UP : DOWN);
                }
                // Claiming ACTION_DOWN is what lets the view receive the later UP or CANCEL.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mControl.onStop();
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
