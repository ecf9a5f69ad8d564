/*
 * Groups chat list rows under one entry with an ID, a Name, a student count and an isShow flag,
 * holding the rows in data. Getters and setters pass values straight through, so data may be null.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;
import java.util.List;

public class ChatGroupListForBabyBean implements Serializable {
    /**
     * ID
     * Name
     * StudentCount
     * data
     * isShow
     */

    private String ID;
    private String Name;
    private int StudentCount;

    private boolean isShow;
    private List<ChatGroupListBean> data;

    /**
     * Leaves data null, StudentCount zero and isShow false until the setters run.
     */
    public ChatGroupListForBabyBean() {

    }

    /**
     * Keeps the caller's list object itself, not a copy, so changes made to that list later are
     * visible through getData.
     */
    public ChatGroupListForBabyBean( String ID,  String name, int studentCount, boolean isShow, List<ChatGroupListBean> data) {
        this.ID = ID;
        Name = name;
        StudentCount = studentCount;
        this.isShow = isShow;
        this.data = data;
    }

    public List<ChatGroupListBean> getData() {
        return data;
    }

    public String getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public int getStudentCount() {
        return StudentCount;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Replaces the list reference as given; a null argument makes getData return null.
     */
    public void setData(List<ChatGroupListBean> data) {
        this.data = data;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setStudentCount(int studentCount) {
        StudentCount = studentCount;
    }
}
