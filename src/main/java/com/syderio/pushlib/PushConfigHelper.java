/*
 * Supplies default values that a PushConfig implementation can delegate to. Each registration
 * switch returns true, and each id, key and broker returns an empty string. The tag methods build
 * "role_", "school_" and "class_" prefixed strings from getRole and the given values.
 */
package com.syderio.pushlib;

import java.util.ArrayList;
import java.util.List;

/**
 * PushConfig 各方法的默认值实现。
 */
public final class PushConfigHelper {

    public static boolean registerHuawei(PushConfig c) {
        return true;
    }

    public static boolean registerMiPush(PushConfig c) {
        return true;
    }

    public static String getXiaomiAppId(PushConfig c) {
        return "";
    }

    public static String getXiaomiAppKey(PushConfig c) {
        return "";
    }

    public static boolean registerOppo(PushConfig c) {
        return true;
    }

    public static String getOppoAppKey(PushConfig c) {
        return "";
    }

    public static String getOppoAppSecret(PushConfig c) {
        return "";
    }

    public static boolean registerVivo(PushConfig c) {
        return true;
    }

    public static boolean registerHonor(PushConfig c) {
        return true;
    }

    public static String getDefaultMqttBroker(PushConfig c) {
        return "";
    }

    public static String getDefaultTag(PushConfig c) {
        // Example: a role of "teacher" gives "role_teacher", and a null role gives an empty
        // string.
        return c.getRole() != null ? "role_" + c.getRole() : "";
    }

    public static String getRole(PushConfig c) {
        return c.getRole();
    }

    /**
     * Builds tags in a fixed order: role, school, then class. A null role, and a null or empty
     * school or class, are skipped. Example: role "parent", school "12" and class "" give
     * [role_parent, school_12].
     */
    public static List buildTags(PushConfig c, String userId, String school, String clazz) {
        List tags = new ArrayList();
        if (c.getRole() != null) {
            tags.add("role_" + c.getRole());
        }
        if (school != null && !school.isEmpty()) {
            tags.add("school_" + school);
        }
        if (clazz != null && !clazz.isEmpty()) {
            tags.add("class_" + clazz);
        }
        return tags;
    }
}
