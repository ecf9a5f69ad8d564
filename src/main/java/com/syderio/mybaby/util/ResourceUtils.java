/*
 * Every lookup reads BaseApp.getContext() and its display metrics afresh on each call, and nothing
 * is cached. Besides resource lookups and size conversions, it offers a toast that works from any
 * thread and a blocking image download.
 */
package com.syderio.mybaby.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syderio.mybaby.app.base.BaseApp;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resource, size and bitmap helpers that read through the application context, so they can be
 * called from presenters and adapters without an activity at hand.
 */
public class ResourceUtils {

    private static Context context() {
        return BaseApp.getContext();
    }

    public static String getString(int resId) {
        return context().getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    private static DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }

    /**
     * dp to px, rounded to the nearest pixel: 10dp on a density-3 screen gives 30.
     */
    public static int dp2px(float dp) {
        // Adding 0.5f before the int cast rounds positive values to the nearest pixel: 1dp at
        // density 2.75 gives 3.25, which becomes 3.
        return (int) (dp * metrics().density + 0.5f);
    }

    /**
     * Same rounding as dp2px, but with the metrics of the given context instead of the
     * application's.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    /**
     * A text size given in sp, in pixels.
     */
    public static int getDimensionPx(float sp) {
        // applyDimension returns a float that is truncated here, not rounded: 14sp at
        // scaledDensity 2.625 gives 36.75 and therefore 36, where sp2px gives 37.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
    }

    /**
     * px to dp, the inverse of dp2px: 300px on a density-3 screen gives 100.
     */
    public static int convertSize(int px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Shows a short toast; from a worker thread it is posted to the main thread.
     */
    public static void showToast(String msg) {
        // Toast.makeText needs a thread with a Looper, so comparing the current looper with the
        // main one decides whether to post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
        } else {
            BaseApp.getMainHandler().post(() -> Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Downloads and decodes an image. This blocks on the network, so it must run off the main
     * thread; any failure gives null.
     */
    public static Bitmap decodeBitmap(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each get 10 seconds, so a stalled server ends in an exception and
            // null rather than a hang.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.connect();
            // Any status other than 200 gives null without reading the body; decodeStream itself
            // returns null for data that is not an image.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
