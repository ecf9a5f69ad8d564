/*
 * Holds a reply whose data wraps a Total and a list of per-student album entries. Each entry
 * carries student details and a list of StudentFileBean files.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.StudentFileBean;

import java.util.List;

public class GetStudentAlbumResponse {
    public String msg;
    public StudentAlbumData data;
    public int code;

    public class StudentAlbumData {
        public int Total;
        public List<StudentAlbumDetailData> ListObj;
    }

    /**
     * This type has the same fields as the one in GetStudentAlbumListResponse, but it is a
     * separate type, so values of one cannot be assigned to the other.
     */
    public class StudentAlbumDetailData {
        public String HeadImg;
        public String StudentName;
        public String StudentId;
        public int Sex;
        public int Total;
        public List<StudentFileBean> Files;
    }
}
