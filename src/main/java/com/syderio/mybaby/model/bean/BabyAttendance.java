/*
 * One entry for a child: a TYPE code, content, image path, creation time and student name.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class BabyAttendance implements Serializable {

    /**
     * TYPE:int
     * ATTENDANCE_ID:INT
     * CONTENT:String
     * IMGPATH:String
     * CREATETIME:String
     * STUDENTNAME:String
     */
    public int TYPE; //1:校园通；2:老师点评；3：作业；4：校园圈；
    /**
     * ATTENDANCE_ID is held as a String, although the note above lists it as INT.
     */
    public String ATTENDANCE_ID;
    public String CONTENT;
    public String IMGPATH;
    public String CREATETIME;
    public String STUDENTNAME;


}
