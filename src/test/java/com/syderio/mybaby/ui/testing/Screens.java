package com.syderio.mybaby.ui.testing;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Test support for the screens: visible texts, list layout, dialog buttons, pickers. */
public final class Screens {
    private Screens() {
    }

    /** The texts of the visible TextViews under v, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Lays the list out at a phone size so its rows are bound. */
    public static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    /** Draws a stroke on the signature dialog's pad and confirms it. */
    public static void signAndConfirm(Dialog sign) {
        View pad = ((android.view.ViewGroup) sign.findViewById(com.syderio.mybaby.R.id.fl_sign_pad)).getChildAt(0);
        pad.layout(0, 0, 600, 300);
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 200, 120, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 200, 120, 0));
        sign.findViewById(com.syderio.mybaby.R.id.tv_sign_confirm).performClick();
    }

    /** The text of the latest toast: a plain toast's text, or the texts of a custom toast view. */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text != null) {
            return text;
        }
        return t.getView() == null ? null : String.join(" ", texts(t.getView()));
    }

    /** Clicks the view in the dialog whose text is the given one. */
    public static void click(Dialog dialog, String text) {
        View v = find(dialog.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(dialog.getWindow().getDecorView()));
        }
        v.performClick();
    }

    /** The first TextView under v whose text is the given one; null when there is none. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Clicks the first TextView under v whose text is the given one; false when there is none. */
    public static boolean clickText(View v, String text) {
        View f = find(v, text);
        return f != null && f.performClick();
    }

    /** The first NumberPicker (a wheel of a picker dialog) under v; null when there is none. */
    public static android.widget.NumberPicker wheel(View v) {
        if (v instanceof android.widget.NumberPicker) {
            return (android.widget.NumberPicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.NumberPicker p = wheel(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** PictureSelector ignores a tap within 600 ms of its last one, kept in a static field across
     *  tests (by the device's clock, which the test's fresh clock is behind): forgets it. */
    public static void forgetPictureTaps() throws ReflectiveOperationException {
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }
}
