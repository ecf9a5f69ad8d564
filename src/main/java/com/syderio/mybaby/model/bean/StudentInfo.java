/*
 * A serializable student profile that combines school, bus, class, relation and status fields; Sex
 * uses 1 and 0, and IsLicenseInvalid starts false.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class StudentInfo implements Serializable {
    public String SchoolId;
    public String SchoolName;
    public String BusId;
    public String STUDENTNAME;
    public String STUDENT_ID;
    public String CLASSNAME;
    public String CLASS_ID;
    public String MODEL_ID;
    public String IMGPATH;
    public String Relation;
    public String HEADMASTER;
    public String BIRTHDAY;
    public String CODE;
    public int STATUS;
    public int Sex;//1、男 0、女
    /**
     * Starts as "-1" rather than null, so the field is never null before assignment.
     */
    public String relationType = "-1";//孩子关系
    public boolean IsLicenseInvalid;//校车是否过期 默认未过期（false）

}
