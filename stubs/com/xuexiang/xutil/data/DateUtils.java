// Stand-in for XUtil's DateUtils (not served): text to Date with the given format, null when the
// text does not parse.
package com.xuexiang.xutil.data;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public final class DateUtils {
    private DateUtils() {
    }

    public static Date string2Date(String time, DateFormat format) {
        if (time == null || format == null) return null;
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
