/*
 * Inflates its button layout into itself and wires each button to one ControlClick method. The
 * listener is looked up on each press, so setControlClick may be called after construction; until
 * then, or while it is null, presses do nothing.
 */
package com.alvelia.app.avlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.FrameLayout;

/**
 * Control bar shown over a camera picture: previous and next camera, full screen, send a
 * danmaku and show or hide the danmaku. Each button goes to the screen's ControlClick.
 */
public class VideoControlView extends FrameLayout {

    /** What the screen does for each button. */
    public interface ControlClick {
        void showLast();

        void showNext();

        void screenOrientation();

        void sendDanmu();

        void switchDanmu(boolean isChecked);
    }

    private ControlClick mControlClick;

    public VideoControlView(Context context) {
        this(context, null);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true puts the inflated views under this FrameLayout, which is what lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.video_control_view, this, true);
        findViewById(R.id.control_last).setOnClickListener(v -> {
            if (mControlClick != null) mControlClick.showLast();
        });
        findViewById(R.id.control_next).setOnClickListener(v -> {
            if (mControlClick != null) mControlClick.showNext();
        });
        findViewById(R.id.control_fullscreen).setOnClickListener(v -> {
            if (mControlClick != null) mControlClick.screenOrientation();
        });
        findViewById(R.id.control_send_danmu).setOnClickListener(v -> {
            if (mControlClick != null) mControlClick.sendDanmu();
        });
        CheckBox danmuSwitch = findViewById(R.id.control_danmu_switch);
        // Fires on every change of the checked state, whether from a tap or from code calling
        // setChecked, and passes the new state.
        danmuSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (mControlClick != null) mControlClick.switchDanmu(isChecked);
        });
    }

    /**
     * Replaces any earlier listener; all five buttons share it.
     */
    public void setControlClick(ControlClick controlClick) {
        mControlClick = controlClick;
    }
}
