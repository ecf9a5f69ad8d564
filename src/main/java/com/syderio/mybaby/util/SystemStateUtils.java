/*
 * Reads device and process state from the platform. It gives a numeric code for the device
 * manufacturer, reports where a package's task stands among running tasks, and checks whether a
 * process with a given name is running. Each method is a static one-shot query with no shared
 * state.
 */
package com.syderio.mybaby.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class SystemStateUtils {

    /**
     * Lowercases Build.MANUFACTURER and maps six exact names to 5, 4, 3 or 2, three of them
     * sharing 2. A null, empty or unlisted value, or one with extra words, yields 0.
     */
    public static int getVendorCode(){
        String vender = Build.MANUFACTURER;
        if(vender!=null && vender.length()>0) {
            vender = vender.toLowerCase();
            switch (vender) {
                case "vivo":
                    return 5;
                case "oppo":
                    return 4;
                case "xiaomi":
                    return 3;
                case "nova":
                case "honor":
                case "huawei":
                    return 2;
            }
        }
        return 0;
    }

    /**
     * Looks at up to 20 running tasks. It returns 1 when the first task's top activity belongs to
     * pkgName, 2 when a later task's does, and 0 when none match or no tasks come back. The loop
     * checks the first task again, but that task cannot match at that point.
     */
    public static int getAppForegroundState(Context context,String pkgName){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(20);

        if(taskList!=null && taskList.size()!=0) {
            ActivityManager.RunningTaskInfo task = taskList.get(0);
            if (task.topActivity.getPackageName().equals(pkgName)) {
                return 1;
            } else {
                for (ActivityManager.RunningTaskInfo aTask : taskList) {
                    if (aTask.topActivity.getPackageName().equals(pkgName)) {
                        return 2;
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Checks every running process for an exact name match without stopping early, so the result
     * is true if any entry matches.
     */
    public static boolean isProcessRunning(Context context,String packageName){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        boolean isRunning = false;
        for(ActivityManager.RunningAppProcessInfo info : processInfos){
            if(info.processName.equals(packageName)){
                isRunning = true;
            }
        }

        return isRunning;
    }
}
