package com.syderio.mybaby.app;

import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.syderio.mybaby.push.AppPushConfig;
import com.syderio.pushlib.PushManager;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * The Application. The SDKs that collect data start only after the user accepted the privacy
 * agreement: LoginActivityNew and MainActivity call onPostInit and initThirdPartySdks then, and
 * onCreate calls them when it was accepted on an earlier run (a tapped push may start the app
 * straight into its screen).
 */
public class MyApp extends BaseApp {

    /** Set when the short-video SDK licence registered; VideoCompressor checks it. */
    public static boolean licenseReady = false;
    public static int licenseErrorCode;
    public static String licenseErrorMessage;

    private boolean postInitDone;
    private boolean sdksStarted;

    @Override
    public void onCreate() {
        super.onCreate();
        PictureSelectorHelper.init(this);
        // This is false when the agreement was never accepted, so a first run starts none of these
        // SDKs here. The login and main screens call both methods after acceptance.
        if (SPUtils.getInstance().getBoolean(AppConstants.showAgreementKey, false)) {
            onPostInit();
            initThirdPartySdks();
        }
    }

    /** Crash reporting and the upload client. Runs once. */
    public void onPostInit() {
        if (postInitDone) {
            return;
        }
        // The flag is set before the work, so a later call from a screen, after onCreate already
        // ran this, does nothing.
        postInitDone = true;
        CrashReport.setServerUrl(AppConstants.crashReportUrl);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // vodUploadClient stays null until this runs, so the upload services only get a client
        // after the agreement.
        vodUploadClient = new VODUploadClientImpl(getApplicationContext());
    }

    /** Push registration. Runs once. */
    public void initThirdPartySdks() {
        if (sdksStarted) {
            return;
        }
        sdksStarted = true;
        PushManager.getInstance().init(this, new AppPushConfig());
    }

    public static void runOnMainThread(Runnable task) {
        BaseApp.runOnMainThread(task);
    }

    /**
     * Same as runOnMainThread: the task runs at once when already on the main thread.
     */
    public static void runOnUiThread(Runnable task) {
        BaseApp.runOnMainThread(task);
    }
}
