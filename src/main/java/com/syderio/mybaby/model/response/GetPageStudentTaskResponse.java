/*
 * Holds a reply made of an integer code, a message, and a data object that pairs a Total count
 * with a list of SurveyTaskState entries.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.SurveyTaskState;

import java.io.Serializable;
import java.util.List;

public class GetPageStudentTaskResponse implements Serializable {
    public int code;
    public String msg;
    public SurveyTask data;

    public class SurveyTask implements Serializable{
        public int Total;
        public List<SurveyTaskState> ListObj;
    }
}
