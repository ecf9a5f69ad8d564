/*
 * Groups the StudentFileBean entries under one UpDate value, with a separate Total count.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;
import java.util.List;

public class StudentFileDateBean implements Serializable {

    public String UpDate;
    public int Total;

    public List<StudentFileBean> StudentFiles;
}
