package com.syderio.mybaby.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Closes the soft keyboard of a screen.
 */
public class KeyboardUtils2 {

    /**
     * Hides the keyboard from the window of the focused view, or of the decor view when nothing
     * has focus. A null activity is ignored.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without the input method service, nothing is done.
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view is used when nothing has focus, since any view of the window gives
            // the same token.
            view = activity.getWindow().getDecorView();
        }
        // Flag 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }
}
