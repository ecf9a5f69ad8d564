package com.syderio.mybaby.util;

import com.syderio.mybaby.app.base.BaseApp;

/**
 * The app's package name and strings, for code without a context at hand.
 */
public class PackageUtil {

    public static String getPackageName() {
        return BaseApp.getContext().getPackageName();
    }

    public static String getString(int resId) {
        return BaseApp.getContext().getString(resId);
    }
}
