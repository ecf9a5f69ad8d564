/*
 * Links a list of image ids to one student in one class, all set by the constructor.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateAlyStudentImageRequest  implements Serializable {
    private String   ClassId;
    private String   StudentId;
    /**
     * The list is stored by reference rather than copied, so later edits by the caller change this
     * request too.
     */
    private ArrayList  <String>  ImageIds;

    /**
     * The studentsId parameter fills StudentId.
     */
    public CreateAlyStudentImageRequest(String classId,String studentsId,ArrayList<String> imageIds)
    {

        this.ClassId = classId;
        this.StudentId  = studentsId;
        this.ImageIds = imageIds;
    }

    public String getClassId() {
        return ClassId;
    }

    public ArrayList<String> getImageIds() {
        return ImageIds;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setImageIds(ArrayList<String> imageIds) {
        ImageIds = imageIds;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }
}
