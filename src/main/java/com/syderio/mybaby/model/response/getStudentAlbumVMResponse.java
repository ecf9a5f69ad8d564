/*
 * Holds a reply whose data carries four lists, all of StudentFileBean entries: ClassPhoto,
 * StudentPhoto, StudentVideo, and MyUploadFiles.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.StudentFileBean;

import java.io.Serializable;
import java.util.List;

public class getStudentAlbumVMResponse implements Serializable {
    public int code;
    public String msg;
    public StudentAlbumVMData data;
    /**
     * Because all four lists share one element type, code can handle them alike.
     */
    public class StudentAlbumVMData{
        public List<StudentFileBean> ClassPhoto;
        public List<StudentFileBean> StudentPhoto;
        public List<StudentFileBean> StudentVideo;
        public List<StudentFileBean> MyUploadFiles;
    }
}
