package com.syderio.mybaby.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.model.response.UpdateAppResponse;

/**
 * Screen-wide helpers: immersive status bar, the app update check and restarting the app.
 */
public class ActivityUtils2 {

    /**
     * @param transparent the status bar becomes transparent and the content is laid out under
     *                    it; false keeps the bar's colour
     * @param darkText    dark status bar icons (for a light bar), else light ones
     */
    public static void setImmersive(Activity activity, boolean transparent, boolean darkText) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Starting from the current flags keeps any other system UI flags already set.
        int flags = decor.getSystemUiVisibility();
        if (transparent) {
            // A translucent-status window ignores setStatusBarColor, and the bar background must
            // be drawn by the window for the colour to apply.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // These let content lay out under the bar. Passing false does not undo an earlier
            // transparent call.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // The light-status-bar flag exists from API 23 (M), so darkText has no effect below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Asks the server for the newest version. When it is newer than the installed one and the
     * user's school is not among those it excludes, a dialog offers the download (opened in the
     * browser). Errors are dropped.
     *
     * @param showLatestTip a toast says so when the app is already up to date
     * @param showDialog    whether a newer version is offered in a dialog
     */
    public static void checkUpdate(Activity activity, boolean showLatestTip, boolean showDialog) {
        // The current version code is sent with type 0. Failures are swallowed, so no message
        // appears on error.
        ApiManager.getInstance().getNewVersion(0, AppUtils.getAppVersionCode())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onVersionResponse(activity, response, showLatestTip, showDialog),
                        throwable -> {
                        });
    }

    /**
     * Same as checkUpdate.
     */
    public static void update(Activity activity, boolean showLatestTip, boolean showDialog) {
        checkUpdate(activity, showLatestTip, showDialog);
    }

    private static void onVersionResponse(Activity activity, UpdateAppResponse response, boolean showLatestTip, boolean showDialog) {
        // A finishing activity, a failed call or missing data shows nothing, not even the
        // up-to-date toast.
        if (activity == null || activity.isFinishing() || response == null || response.code != 200 || response.data == null) {
            return;
        }
        UpdateAppResponse.updateInfo info = response.data;
        // For example, installed 41 and server 42 is newer, while 42 against 42 is not.
        boolean newer = AppUtils.getAppVersionCode() < info.VERSONCODE;
        if (newer && !TextUtils.isEmpty(info.ExceptSchools)
                && java.util.Arrays.asList(info.ExceptSchools.split(",")).contains(SPUtils.getInstance().getString("schoolId"))) {
            newer = false;
        }
        if (!newer) {
            if (showLatestTip) {
                Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Without the dialog a newer version produces no feedback at all.
        if (!showDialog) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (info.VERSIONNUMBER == null ? "" : info.VERSIONNUMBER))
                .setMessage(info.UPDATELOG == null ? "" : info.UPDATELOG)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    // An empty URL makes the button just close the dialog. Failures to open it,
                    // such as having no browser, are caught.
                    if (!TextUtils.isEmpty(info.APPURL)) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.APPURL)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * Starts the app's launch screen again and closes this one.
     *
     * @param clearTask   the launch screen starts on a fresh task, closing every other screen
     * @param killProcess the process ends afterwards
     */
    public static void restart(Activity activity, boolean clearTask, boolean killProcess) {
        // Without a launch intent nothing happens and this screen stays open.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            return;
        }
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
        activity.finish();
        if (killProcess) {
            // The launch is requested before the process is killed.
            Process.killProcess(Process.myPid());
        }
    }
}
