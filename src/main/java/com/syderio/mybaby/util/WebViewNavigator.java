/*
 * Opens app pages hosted on the web inside WebViewActivity. Every method builds an Intent for that
 * activity carrying a url extra and a hideTopBar flag, then starts it from the given Context. Most
 * urls are fixed hash routes appended to AppConstants.webBaseUrl. A few add query values read from
 * the default SPUtils store or from the arguments. No method waits for or returns a result.
 */
package com.syderio.mybaby.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.ui.activity.WebViewActivity;

import java.util.Random;

public class WebViewNavigator {
    /**
     * Launches the album goods-details route with the top bar hidden.
     */
    public static void openParentHome(Context context, boolean baoS, boolean isCm) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Every launcher except openWebPage sets hideTopBar to true.
        intent.putExtra("hideTopBar", true);
        String parentIndexUrl = "http://192.168.1.33:8084/#/pages/index/parentIndex?parentId=" + SPUtils.getInstance().getString("userId")
                + "&studentId=" + SPUtils.getInstance().getString("defaultBabyID") + "&appVersionCode="
                + AppUtils.getAppVersionCode() + "&token=" + SPUtils.getInstance().getString(AppConstants.cookieHeaderKey)
                + "&up=" + new Random().nextInt(999999);
        intent.putExtra("url", AppConstants.webBaseUrl + "mobileWeb/appAlbum/#/pages/commodity/goodsdetails");
        context.startActivity(intent);
    }

    /**
     * Family album cabinet route. Like the other fixed routes, it carries no user data in the url.
     */
    public static void openCabinet(Context context) {
        String url = AppConstants.webBaseUrl + "mobileWeb/appAlbum/#/pages/familyAlbum/cabinetIndex";
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("hideTopBar", true);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void openTeamAlbum(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("hideTopBar", true);
        intent.putExtra("url", AppConstants.webBaseUrl +"mobileWeb/appAlbum/#/pages/index/teamAlbum");
        context.startActivity(intent);
    }

    /**
     * Archives route under the h5cm1.5 path, which the leave, medicine and observation routes also
     * use.
     */
    public static void openArchives(Context context) {
        String url = AppConstants.webBaseUrl + "mobileWeb/h5cm1.5/#/pages/schoolHome/archives/parentIndex";
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra("hideTopBar",true);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * albumId is concatenated without encoding, so a null id becomes the text null. entryType is
     * fixed to birthday, and up carries the current time in milliseconds, so each call yields a
     * different url.
     */
    public static void openAlbumPreview(Context context, String albumId) {
        String url = AppConstants.webBaseUrl + "mobileWeb/appAlbum/#/pages/familyAlbum/H5EditPreview?entryType=birthday&albumId=" + albumId+"&up="+TimeUtils.getNowMills();
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra("hideTopBar",true);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Coupons route under appAlbum, opened with no query values.
     */
    public static void openCoupons(Context context) {
        String url = AppConstants.webBaseUrl + "mobileWeb/appAlbum/#/pages/coupons/coupons";
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra("hideTopBar",true);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Appraise route under its own h5Appraise path, with no query values.
     */
    public static void openAppraise(Context context) {
        String url = AppConstants.webBaseUrl +  "mobileWeb/h5Appraise/#/pages/parent/index";
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra("hideTopBar",true);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    public static void openCmscHome(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("hideTopBar", true);
        // Identity values come from the default SPUtils store under userId, defaultBabyID,
        // schoolId and AppConstants.cookieHeaderKey, and a missing key reads as an empty string.
        // up is a random number from 0 to 999998.
        intent.putExtra("url", AppConstants.webBaseUrl + "mobileWeb/appCmscH5/#/pages/index/index?parentId="
                + SPUtils.getInstance().getString("userId")
                + "&studentId=" + SPUtils.getInstance().getString("defaultBabyID") + "&schoolId="
                + SPUtils.getInstance().getString("schoolId")
                + "&token=" + SPUtils.getInstance().getString(AppConstants.cookieHeaderKey)
                + "&up=" + new Random().nextInt(999999));
        context.startActivity(intent);
    }

    public static void openMedicine(Context context, boolean baoS) {
        // baoS true opens the medicine index as it is; false adds current=1 to the same route.
        String url = baoS?
                AppConstants.webBaseUrl + "mobileWeb/h5cm1.5/#/pages/schoolHome/medicine/index":
                AppConstants.webBaseUrl + "mobileWeb/h5cm1.5/#/pages/schoolHome/medicine/index?current=1";
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra("hideTopBar",true);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Album to-be-completed route, with the same hidden-bar pattern.
     */
    public static void openToBeCompleted(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("hideTopBar", true);
        intent.putExtra("url", AppConstants.webBaseUrl +"mobileWeb/appAlbum/#/pages/toBeCompleted/album");
        context.startActivity(intent);
    }

    public static void openAddress(Context context) {
        String url = AppConstants.webBaseUrl +"mobileWeb/appAlbum/#/pages/address/address";
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra("hideTopBar",true);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Orders route, the ordersNew page under appAlbum.
     */
    public static void openOrders(Context context) {
        String url = AppConstants.webBaseUrl + "mobileWeb/appAlbum/#/pages/order/ordersNew";
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra("hideTopBar",true);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * businessId and messageId are inserted unencoded, so values containing & or # would change
     * the query. type is always 1.
     */
    public static void openLeaveDetail(Context context, String businessId, String messageId) {
        String url = AppConstants.webBaseUrl + "mobileWeb/h5cm1.5/#/pages/schoolHome/leave/detail?id="+businessId+"&messageId="+messageId+"&type=1";
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra("hideTopBar",true);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Leave list route index1; openLeaveDetail opens a single entry by its ids.
     */
    public static void openLeaveIndex(Context context) {
        String url = AppConstants.webBaseUrl + "mobileWeb/h5cm1.5/#/pages/schoolHome/leave/index1";
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra("hideTopBar",true);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Class-observation route under the principal path in h5cm1.5.
     */
    public static void openObservation(Context context) {
        String url = AppConstants.webBaseUrl + "mobileWeb/h5cm1.5/#/pages/principal/classObservation/observation-student";
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra("hideTopBar",true);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Unlike the fixed routes, the extras go in through a Bundle, and a title is passed with the
     * top bar shown. The url is used exactly as given, with no base prefix.
     */
    public static void openWebPage(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("hideTopBar", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as openWebPage, but with the top bar hidden and no title extra.
     */
    public static void openWebPageHideBar(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("hideTopBar", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Bill route under its own mobileWeb/bill path.
     */
    public static void openBill(Context context) {
        String url = AppConstants.webBaseUrl + "mobileWeb/bill/#/pages/parent/index";
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra("hideTopBar", true);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
