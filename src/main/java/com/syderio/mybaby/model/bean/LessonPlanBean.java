/*
 * Morning and afternoon content Strings for one date, all kept as text.
 */
package com.syderio.mybaby.model.bean;

public class LessonPlanBean {
    /**
     * AmContent：String,"AM,Action:0,Control:xxx"
     * PmContent：String
     * Date:"2019-09-01"
     */
    public String AmContent;
    public String PmContent;
    public String Date;
}
