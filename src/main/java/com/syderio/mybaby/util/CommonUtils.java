/*
 * Independent static helpers: dialer launch, previous-month date bounds as yyyy-MM-dd strings,
 * download folder reset, click debouncing, JSON checking, hex MD5 and date parsing. The only
 * shared state is lastClickTime, which isFastClick reads and updates for every caller.
 */
package com.syderio.mybaby.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okserver.OkDownload;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    /**
     * ACTION_DIAL only fills the number into the dialer; no call is placed.
     */
    public static void dialPhone(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * month is zero-based, as Calendar uses it. Day 1 of that month steps back one day into the
     * previous month, then snaps to that month's day 1, so month 0 yields December 1 of year-1.
     */
    @SuppressLint("WrongConstant")
    public static String getFirstDayOfPrevMonth(int year, int month) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DATE, 1);//设置为1号,当前日期既为本月第一天
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        cal.add(Calendar.DATE, -1);
        cal.getTime();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return TimeUtils.date2String(cal.getTime(),new SimpleDateFormat("yyyy-MM-dd"));
    }

    /**
     * Same step back but without the snap, so month 2 (March) yields the last day of February, 28
     * or 29. The 23:59:59 time is dropped by the yyyy-MM-dd format.
     */
    @SuppressLint("WrongConstant")
    public static String getLastDayOfPrevMonth(int year, int month){

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DATE, 1);//设置为1号,当前日期既为本月第一天
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.add(Calendar.DATE, -1);

        return TimeUtils.date2String(cal.getTime(),new SimpleDateFormat("yyyy-MM-dd"));
    }

    public static void resetDownloadSettings() {
        OkDownload.getInstance().setFolder(StorageUtils.getDownloadDir());
        StorageUtils.createDirs();
        //是否拒绝授过存储权限
        SPUtils.getInstance().put("deny_permission", false);
    }

    private static long lastClickTime;
    /**
     * 是否快速点击(去抖动，1s)
     * @return true，快速点击；false，不是快速点击
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick;
        // A click within 1000 ms of the last accepted one returns true without moving
        // lastClickTime. Clicks at t, t+600 and t+1100 therefore give false, true, false.
        if (currentTime - lastClickTime <= 1000) {
            isClick = true;
        } else {
            lastClickTime = currentTime;
            isClick = false;
        }
        return isClick;
    }


    // 判断是否是json结构
    public static boolean isValidJson(String jsonInString) {
        try {
            // Bracketed text is parsed as an array and anything else as an object. A null argument
            // throws NullPointerException from startsWith rather than returning false.
            if (jsonInString.startsWith("[") && jsonInString.endsWith("]")) {
                new JSONArray(jsonInString);
            } else {
                new JSONObject(jsonInString);
            }
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    @NonNull
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff and zero-padding make every byte exactly two lowercase hex
                // digits, giving 32 characters in all.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Calendar parseDateToCalendar(String dateStr) {
        Calendar  calendar = Calendar.getInstance();

        // If parsing yields null, the calendar keeps the current moment, so a bad string reads as
        // now.
        Date date = TimeUtils.string2Date(dateStr,new SimpleDateFormat("yyyy-MM-dd"));
        if (date != null) calendar.setTime(date);
        return calendar;
    }
}
