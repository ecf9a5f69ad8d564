/*
 * Wraps a ControlView that it inflates from the direction_control_view layout, and passes any
 * Control given to setControl on to that view.
 */
package com.alvelia.app.avlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

public class VideoDirectionView extends ConstraintLayout {


    private ControlView mControlView;

    public VideoDirectionView(Context context) {
        this(context, null);
    }

    public VideoDirectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public VideoDirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this layout is what lets findViewById on the next line find control_view
        // among its children.
        LayoutInflater.from(context).inflate(R.layout.direction_control_view, this, true);
        mControlView = findViewById(R.id.control_view);
    }

    /**
     * Valid only after construction, since mControlView is looked up there.
     */
    public void setControl(ControlView.Control control) {
        mControlView.setControl(control);
    }
}
