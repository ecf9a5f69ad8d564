/*
 * A serializable class entry for video classroom: class id, class name and a list of student
 * names.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoClassroomClassBean implements Serializable {

    public String ID;//班级id
    public String Name;//班级名称
    public ArrayList<String> StudentNames;//学生名字
}
