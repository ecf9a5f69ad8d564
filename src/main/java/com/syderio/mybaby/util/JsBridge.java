package com.syderio.mybaby.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.app.AppConstants;

/**
 * The "AlbumUtil" interface of the school bus map page: the same app-information and close calls
 * that WebJsBridge gives the other web pages.
 */
public class JsBridge {

    /**
     * The bridge keeps this activity, so closeCurrentPage finishes the page that added it.
     */
    private final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * "家长", class id, student id, token, user id, school id, phone, app version, class name,
     * student name, school name and user name, joined by commas, as WebJsBridge.call_app_info.
     */
    @JavascriptInterface
    public String call_app_info() {
        // Pages split this string by position, so the order must stay the same as
        // WebJsBridge.call_app_info. A value that contains a comma shifts every field after it.
        SPUtils sp = SPUtils.getInstance();
        // Keys that are not stored come through as empty fields, so the number of commas stays the
        // same.
        return "家长" + "," + sp.getString("defaultClassID") + "," + sp.getString("defaultBabyID") + ","
                + sp.getString(AppConstants.cookieHeaderKey) + "," + sp.getString("userId") + ","
                + sp.getString("schoolId") + "," + sp.getString("userPhoneNum") + "," + AppUtils.getAppVersionName()
                + "," + sp.getString("defaultClassNAME") + "," + sp.getString("defaultBabyName") + ","
                + sp.getString("schoolName") + "," + sp.getString("trueName");
    }

    @JavascriptInterface
    public void closeCurrentPage() {
        if (activity != null) {
            activity.finish();
        }
    }
}
