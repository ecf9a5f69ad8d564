/*
 * Application subclass that sets up process-wide helpers and keeps shared static state. onCreate
 * stores the application context and a main-thread handler, initialises Utils, and tracks live
 * activities through lifecycle callbacks. The static helpers then use that state: running tasks on
 * the main thread, wiping the stored login, finishing all activities and restarting from the
 * splash screen. Everything static is null until onCreate has run.
 */
package com.syderio.mybaby.app.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.ui.activity.SplashActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base: the app context, the main-thread handler, the list of live activities and
 * the stored login session that every screen reads from SharedPreferences.
 */
public class BaseApp extends Application {

    /**
     * Application context set in onCreate; getContext and restartApp see null before that.
     */
    private static Context context;
    private static Handler mainHandler;

    /** Activities that are created and not yet destroyed, oldest first. */
    public static final List<Activity> activities = new ArrayList<>();
    /** True once the app has opened its first screen in this process. */
    public static boolean isStarted;
    /** Upload client shared by the album and video upload services. */
    public static VODUploadClient vodUploadClient;
    /** True while the upload service is uploading (posted once as event 30021). */
    public static boolean isUploading;
    /** True while photos are still being uploaded. */
    public static boolean initialized;
    /** True while a photo list is in select mode. */
    public static boolean selectMode;

    /** Keys of the stored login that a logout removes. */
    private static final String[] SESSION_KEYS = {
            AppConstants.cookieHeaderKey, "userId", "schoolId", "schoolName", "schoolType",
            "IsComplete", "defaultBabyID", "defaultBabyName", "defaultBabyRelation",
            "defaultBabyHeadImageHead", "defaultClassID", "defaultClassNAME", "defaultBusID",
            "userPhoneNum", "userHeadImageUrl", "trueName", "coverPath", "modelId"};

    /**
     * Utils.init must run before anything calls Utils.getApp or SPUtils, such as MailboxManager's
     * constructor.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        Utils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on create and removed on destroy, so the list holds activities in creation
                // order; it is a plain ArrayList, not synchronized.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Set to true on the first start and never reset to false here.
                isStarted = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /** Runs the task at once on the main thread, or posts it there from another thread. */
    public static void runOnMainThread(Runnable task) {
        // On the main thread the task runs before this method returns; from any other thread it
        // runs later, in queue order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void post(Runnable task) {
        // Always queues, even when called on the main thread, so the task runs after the current
        // message finishes.
        mainHandler.post(task);
    }

    /** Removes the stored login, so the next start shows the login screen. */
    public static void clearUserSession() {
        SPUtils sp = SPUtils.getInstance();
        for (String key : SESSION_KEYS) {
            // Every session key is removed, then the login flag is stored as false rather than
            // removed.
            sp.remove(key);
        }
        sp.put("hasLogined", false);
    }

    /** Finishes every live activity. */
    public static void finishAll() {
        // Iterates over a copy, so removals from activities during the loop cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Starts the app again from its first screen on a new task. */
    public static void restartApp() {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // drops the activities of the existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
