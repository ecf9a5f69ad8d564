/*
 * Wraps a list of StudentInfo entries, each holding a student id, a name and a head image path,
 * all kept as strings.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetChildrenInfosResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<StudentInfo> data ;

    public class StudentInfo{
        public String StudentId;
        public String StudentName;
        public String HeadImgPath;
    }

}
