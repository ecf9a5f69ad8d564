/*
 * Holds a reply made of an integer code, a message, and a list of StudentInfo entries as its data.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.StudentInfo;

import java.io.Serializable;
import java.util.List;

public class SearchMyStudentResponse implements Serializable {
    public int code;
    public String msg;
    public List<StudentInfo> data;
}
