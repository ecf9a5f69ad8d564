package com.syderio.mybaby.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syderio.mybaby.R;

/**
 * The usage tip of the full-screen video. Showing it keeps the screen immersive: the window takes
 * no focus while it is added and copies the activity's system bar flags, so the bars the player
 * hid stay hidden.
 */
public class ImmersiveDialog extends Dialog {

    private final Activity activity;

    private ImmersiveDialog(Activity activity) {
        super(activity, R.style.Dialogs_Center);
        // Kept so show can read the system bar flags of the activity's window.
        this.activity = activity;
        setContentView(R.layout.dialog_message);
        TextView title = findViewById(R.id.tv_dialog_title);
        title.setText(R.string.dialogs_video_tip_title);
        title.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(R.string.dialogs_video_tip_message);
        findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        findViewById(R.id.v_dialog_divider).setVisibility(View.GONE);
        TextView button = findViewById(R.id.tv_dialog_confirm);
        button.setText(R.string.dialogs_got_it);
        button.setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        Window window = getWindow();
        // With no window there are no flags to set, so the dialog is shown as is.
        if (window == null) {
            super.show();
            return;
        }
        // Added without focus, the window does not make the system show the bars again.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        // The flags are copied after super.show, once the dialog's decor view is in place, so the
        // bars the player hid stay hidden in this window too.
        window.getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        // Cleared once the flags are copied, so the dialog takes focus and key input such as back
        // again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static class Builder {

        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public ImmersiveDialog create() {
            return new ImmersiveDialog(activity);
        }
    }
}
