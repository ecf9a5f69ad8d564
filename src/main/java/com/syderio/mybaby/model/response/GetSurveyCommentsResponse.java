/*
 * Holds a reply made of an integer code, a message, and a data object with Total, PageIndex, and a
 * list of TaskComment entries.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.TaskComment;

import java.io.Serializable;
import java.util.ArrayList;

public class GetSurveyCommentsResponse implements Serializable {
    public int code;
    public String msg;
    public SurveyComment data;
    public class SurveyComment{
        public int Total;
        public int PageIndex;
        public ArrayList<TaskComment> ListObj;
    }
}
