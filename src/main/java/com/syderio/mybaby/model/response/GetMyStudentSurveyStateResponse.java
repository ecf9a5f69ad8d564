/*
 * Wraps a reply whose payload is a list of StudentSurveyBean entries, beside code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.StudentSurveyBean;

import java.io.Serializable;
import java.util.List;

public class GetMyStudentSurveyStateResponse implements Serializable {
    public int code;
    public String msg;
    public List<StudentSurveyBean> data ;

}
