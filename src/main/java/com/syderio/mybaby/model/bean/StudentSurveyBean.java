/*
 * A plain, non-serializable holder for one student's survey entry: id, name, numeric state and
 * image path.
 */
package com.syderio.mybaby.model.bean;

public class StudentSurveyBean {
    public String StudentId;
    public String StudentName;
    public int State;
    public String ImgPath;
}
