// Stand-in for XUtil's ToastUtils (com.xuexiang.xutil, not served): a short toast, shown through
// AndroidUtilCode's ToastUtils (which finds the application itself and posts to the main thread).
package com.xuexiang.xutil.tip;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void toast(CharSequence msg) {
        com.blankj.utilcode.util.ToastUtils.showShort(msg);
    }
}
