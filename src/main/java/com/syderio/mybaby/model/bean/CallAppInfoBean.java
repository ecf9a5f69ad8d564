/*
 * Bundles the current user, school, class and student context; app has a fixed default text, while
 * every other field starts null.
 */
package com.syderio.mybaby.model.bean;

public class CallAppInfoBean {
    public String app = "家长";
    public String phone;
    public String userId;
    public String token;
    public String schoolId;
    public String schoolName;
    public String classId;
    public String className;
    public String studentId;
    public String studentName;
    public String userName;
    public String version;
}
