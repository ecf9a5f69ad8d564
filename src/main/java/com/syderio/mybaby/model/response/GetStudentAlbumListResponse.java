/*
 * Holds a reply made of a message, an integer code, and a list of per-student entries, each
 * carrying a head image, a name, an id, Sex, Total, and a list of StudentFileBean files.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.StudentFileBean;

import java.util.List;

public class GetStudentAlbumListResponse {
    public String msg;
    public int code;
    public List<StudentAlbumDetailData> data;

    /**
     * Nothing in the class ties Total to the size of Files.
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
