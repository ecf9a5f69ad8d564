/*
 * One teacher row with name, image and post, today's and total like counts, plus separate My
 * counts for both periods.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class GetPraisedTeacherListBean implements Serializable {
    public String TeacherId;
    public String TeacherName;
    public String TeacherImgPath;
    public String TeacherPost;
    public int TodayLikeCount;
    public int TotalLikeCount;
    public int MyTodayLikeCount;
    public int MyTotalLikeCount;

}
