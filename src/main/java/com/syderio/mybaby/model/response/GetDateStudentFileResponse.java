/*
 * Wraps a paged result of StudentFileDateBean entries: StudentFileDatas keeps an int Total next to
 * the ArrayList ListObj, and nothing here ties the two together.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.StudentFileDateBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetDateStudentFileResponse implements Serializable {
    public int code;
    public String msg;
    public StudentFileDatas data;

    public class StudentFileDatas implements Serializable{
        public int Total;
        public ArrayList<StudentFileDateBean> ListObj;
    }


}
