/*
 * Wraps a reply whose payload is a list of StudentDetailInfo entries, beside code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.StudentDetailInfo;

import java.io.Serializable;
import java.util.List;

public class GetMyBindingStudentResponse implements Serializable {
    public int code;
    public String msg;
    public List<StudentDetailInfo> data;
}
