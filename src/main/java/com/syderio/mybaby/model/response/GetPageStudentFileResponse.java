/*
 * Wraps a paged file list: NextPageDatas holds an int Total beside a List of StudentFileBean
 * entries in ListObj.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.bean.StudentFileBean;

import java.io.Serializable;
import java.util.List;

public class GetPageStudentFileResponse implements Serializable {
   public int code;
   public String msg;
   public NextPageDatas data;

   public class NextPageDatas implements Serializable{
        public int Total;
        public List<StudentFileBean> ListObj;
   }

}
