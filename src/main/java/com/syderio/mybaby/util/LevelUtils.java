/*
 * Visibility levels arrive as strings and go through parseLevel, which maps anything that is not a
 * number to -1, so it falls into each switch's default branch. The app level and the relation read
 * SPUtils values written elsewhere. The Context parameters of getAppLevel and getRelation are
 * never used.
 */
package com.syderio.mybaby.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;

/**
 * Two kinds of "level" the screens show or send.
 * <ul>
 * <li>The visibility level of an album or video, as the server lists it ("0", "1", "2"):
 * 0 the whole school, 1 the own class, 2 private. {@link #getLevelName(String)} gives the label
 * the add and edit screens show, {@link #getLevelIcon(String)} the icon of the choice list.</li>
 * <li>The app level sent as appType with the information, category and bullet-chat requests: the
 * school type stored at login under "schoolType" (3 is a school, the other values kindergartens),
 * 1 while nobody is logged in.</li>
 * </ul>
 */
public class LevelUtils {

    public static final int LEVEL_SCHOOL = 0;
    public static final int LEVEL_CLASS = 1;
    public static final int LEVEL_PRIVATE = 2;

    /** App level used while no school type is stored. */
    public static final int DEFAULT_APP_LEVEL = 1;

    /**
     * The string is trimmed first, so " 2 " gives 2; null, "" and "abc" give -1, which matches no
     * level constant.
     */
    private static int parseLevel(String level) {
        if (level == null) {
            return -1;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Label of a visibility level; an unknown level gives "".
     */
    public static String getLevelName(String level) {
        // Example: "1" parses to 1, which is LEVEL_CLASS, and gives the class label; "5" and null
        // both reach default and give "".
        switch (parseLevel(level)) {
            case LEVEL_SCHOOL:
                return "全校：全校所有老师及家长可见";
            case LEVEL_CLASS:
                return "本班：本班老师及家长可见";
            case LEVEL_PRIVATE:
                return "私密：仅自己可见";
            default:
                return "";
        }
    }

    /**
     * Drawable id of a visibility level's icon; an unknown level gets the private icon.
     */
    public static int getLevelIcon(String level) {
        // There is no explicit private case: "2", "7" and null all reach default and get the
        // private icon.
        switch (parseLevel(level)) {
            case LEVEL_SCHOOL:
                return R.drawable.ic_level_school;
            case LEVEL_CLASS:
                return R.drawable.ic_level_class;
            default:
                return R.drawable.ic_level_private;
        }
    }

    /**
     * The stored school type, or 1 when none is stored.
     */
    public static int getAppLevel(Context context) {
        // The value is read on every call and never cached, so a later login with another school
        // type takes effect at once.
        return SPUtils.getInstance().getInt("schoolType", DEFAULT_APP_LEVEL);
    }

    /**
     * Label put before a bullet-chat line the user just sent: the sender's relation that the
     * server answered with, or the relation to the current child stored at login when the answer
     * is empty.
     */
    public static String getRelation(Context context, String data) {
        if (!TextUtils.isEmpty(data)) {
            return data;
        }
        return SPUtils.getInstance().getString("defaultBabyRelation");
    }
}
