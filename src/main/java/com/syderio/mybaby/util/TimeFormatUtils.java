/*
 * Turns server timestamps and second counts into short Chinese display strings. The string-based
 * methods parse with TimeUtils' default pattern and compare the result with the current date, read
 * from a Calendar before it is overwritten. They pick a shorter format the closer the time is to
 * today. Any exception while parsing or formatting is swallowed, and the input comes back
 * unchanged.
 */
package com.syderio.mybaby.util;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtils {


    /**
     * 今天只显示时分，今年显示月日和时分，其他年份显示完整日期和时分
     */
    public static String formatChatTime(String time) {
        // Null gives a single space, not null.
        if (time == null) return " ";
        String formatted = time;
        try {
            // Today's year, month and day are read before setTime reuses the same calendar for the
            // parsed time.
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int months = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DATE);
            cal.setTime(TimeUtils.string2Date(time));
            // The same calendar day gives only a 14:05-style time. The same year puts month and
            // day on a line above the time, and older times put the full date on that line.
            if (year == cal.get(Calendar.YEAR)
                    && months == cal.get(Calendar.MONTH)
                    && day == cal.get(Calendar.DATE)) {
                formatted = TimeUtils.date2String(cal.getTime(), new SimpleDateFormat("HH:mm"));
            } else if (year == cal.get(Calendar.YEAR)) {
                formatted = TimeUtils.date2String(cal.getTime(), new SimpleDateFormat("MM月dd日\nHH:mm"));
            } else {
                formatted = TimeUtils.date2String(cal.getTime(), new SimpleDateFormat("yyyy/MM/dd\nHH:mm"));
            }
        } catch (Exception e) {
            // 解析失败时返回原字符串
        }
        return formatted;
    }

    /**
     * Unlike formatChatTime, only the year is compared and the date stays on the same line, so a
     * time from today still shows its month and day.
     */
    public static String formatDateWithTime(String time) {
        if (time == null) return " ";
        String formatted = time;
        try {
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int months = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DATE);
            cal.setTime(TimeUtils.string2Date(time));
            if (year != cal.get(Calendar.YEAR)) {
                formatted = TimeUtils.date2String(cal.getTime(), new SimpleDateFormat("yyyy/MM/dd HH:mm"));
            } else {
                formatted = TimeUtils.date2String(cal.getTime(), new SimpleDateFormat("MM月dd日 HH:mm"));
            }
        } catch (Exception e) {
            // 解析失败时返回原字符串
        }
        return formatted;
    }

    /**
     * time is in seconds. Up to 48 hours it shows an HH:MM:SS countdown, so 7265 becomes 02:01:05.
     * Beyond that it shows whole days rounded down, so 200000 (about 55 hours) becomes 2天.
     */
    public static String formatCouponExpiry(int time) {
        int hour = time / 60 / 60;
        String timeStr;
        if (hour<=48) {
            int minute = (time % (60 * 60)) / 60;
            int second = time % 60;
            timeStr = String.format("%02d:%02d:%02d",hour,minute,second);
        }else {
            int day = time / 60 / 60 / 24;
            timeStr = day + "天";
        }
        // The countdown or day count is embedded in a fixed coupon-expiry sentence.
        return "相册优惠券" + timeStr + "后过期。";
    }


    /**
     * Calendar months are zero-based, hence the +1, and month and day are zero-padded by hand. A
     * current-year time on the fifth of March gives 03月05日, and a time in another year is prefixed
     * with its year and 年.
     */
    public static String formatChineseDate(String time){
        String formatted = time;
        try {
            Calendar cal = Calendar.getInstance();
            int currentYear = cal.get(Calendar.YEAR);
            cal.setTime(TimeUtils.string2Date(time));
            int targetYear = cal.get(Calendar.YEAR);
            int targetMonth = cal.get(Calendar.MONTH) +1;
            int targetDay = cal.get(Calendar.DATE);
            if (currentYear == targetYear){
                formatted = (targetMonth<10?"0"+targetMonth:targetMonth)+"月"+(targetDay<10?"0"+targetDay:targetDay) + "日";
            }else {
                formatted = targetYear +"年"+(targetMonth<10?"0"+targetMonth:targetMonth)+"月"+(targetDay<10?"0"+targetDay:targetDay) + "日";
            }
        } catch (Exception e) {
            // 解析失败时返回原字符串
        }
        return formatted;
    }

    /**
     * Anything from the start of today onward, future times included, shows only hours and
     * minutes. Earlier times get the date, with the year only when it differs from the current
     * one, and two spaces before the time.
     */
    public static String formatRecentTime(String time) {
        String formatted = time;
        try {
            Calendar cal = Calendar.getInstance();
            long current = System.currentTimeMillis();
            int currentYear = cal.get(Calendar.YEAR);
            // Clearing hour, minute and second turns the calendar into the start of today;
            // milliseconds are left as they are.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            long currentDayStart = cal.getTimeInMillis();
            cal.add(Calendar.DAY_OF_YEAR, -1);
            long halfDayStart = cal.getTimeInMillis();
            cal.add(Calendar.DAY_OF_YEAR, -1);
            long twoDayStart = cal.getTimeInMillis();
            // The input must match TimeUtils' default pattern to be compared.
            long dateStart = TimeUtils.string2Millis(time);

            cal.setTimeInMillis(dateStart);

            int targetYear = cal.get(Calendar.YEAR);
            int targetMonth = cal.get(Calendar.MONTH) + 1;
            int targetDay = cal.get(Calendar.DATE);
            int targetHour = cal.get(Calendar.HOUR_OF_DAY);
            int targetMinute = cal.get(Calendar.MINUTE);
            int targetSecond = cal.get(Calendar.SECOND);

            if (dateStart >= currentDayStart){
                formatted = (targetHour<10?"0"+targetHour:targetHour)+":"+(targetMinute<10?"0"+targetMinute:targetMinute);
            }else {
                if (currentYear == targetYear){
                    formatted = (targetMonth<10?"0"+targetMonth:targetMonth)+"月"+(targetDay<10?"0"+targetDay:targetDay) + "日"
                            + "  " + (targetHour<10?"0"+targetHour:targetHour)+":"+(targetMinute<10?"0"+targetMinute:targetMinute);
                }else {
                    formatted = targetYear +"年"+(targetMonth<10?"0"+targetMonth:targetMonth)+"月"+(targetDay<10?"0"+targetDay:targetDay) + "日"
                            + "  " + (targetHour<10?"0"+targetHour:targetHour)+":"+(targetMinute<10?"0"+targetMinute:targetMinute);
                }
            }
        } catch (Exception e) {
            // 解析失败时返回原字符串
        }
        return formatted;
    }

    /**
     * Converts the Date to a string in TimeUtils' default format and back to milliseconds, which
     * drops sub-second precision, then applies the same rules as formatRecentTime. A null date
     * returns null, unlike the single space from the chat formatters.
     */
    public static String formatRecentDateTime(Date date) {
        if (date==null) return null;
        String tempStr = TimeUtils.date2String(date);
        String formatted = tempStr;
        try {
            Calendar cal = Calendar.getInstance();
            long current = System.currentTimeMillis();
            int currentYear = cal.get(Calendar.YEAR);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            long currentDayStart = cal.getTimeInMillis();
            cal.add(Calendar.DAY_OF_YEAR, -1);
            long halfDayStart = cal.getTimeInMillis();
            cal.add(Calendar.DAY_OF_YEAR, -1);
            long twoDayStart = cal.getTimeInMillis();
            long dateStart = TimeUtils.string2Millis(tempStr);

            cal.setTimeInMillis(dateStart);

            int targetYear = cal.get(Calendar.YEAR);
            int targetMonth = cal.get(Calendar.MONTH) + 1;
            int targetDay = cal.get(Calendar.DATE);
            int targetHour = cal.get(Calendar.HOUR_OF_DAY);
            int targetMinute = cal.get(Calendar.MINUTE);
            int targetSecond = cal.get(Calendar.SECOND);

            if (dateStart >= currentDayStart){
                formatted = (targetHour<10?"0"+targetHour:targetHour)+":"+(targetMinute<10?"0"+targetMinute:targetMinute);
            }else {
                if (currentYear == targetYear){
                    formatted = (targetMonth<10?"0"+targetMonth:targetMonth)+"月"+(targetDay<10?"0"+targetDay:targetDay) + "日"
                            + "  " + (targetHour<10?"0"+targetHour:targetHour)+":"+(targetMinute<10?"0"+targetMinute:targetMinute);
                }else {
                    formatted = targetYear +"年"+(targetMonth<10?"0"+targetMonth:targetMonth)+"月"+(targetDay<10?"0"+targetDay:targetDay) + "日"
                            + "  " + (targetHour<10?"0"+targetHour:targetHour)+":"+(targetMinute<10?"0"+targetMinute:targetMinute);
                }
            }
        } catch (Exception e) {
            // 解析失败时返回原字符串
        }
        return formatted;
    }
}
