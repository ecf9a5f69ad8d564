package com.alvelia.app.avlibrary;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Short toasts of the player library, shown on the main thread from any thread.
 */
public class ToastUtil {

    public static void show(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // A Toast needs a Looper thread, so off the main thread it is posted to the main looper
        // instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(
                    () -> Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show());
        }
    }
}
