/*
 * One help article, with a single FilePath String alongside a FilePathList of paths.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Help implements Serializable {
    public String HELPER_ID;
    public String TITLE;
    public String CONTENT;
    public String FilePath;
    public String CREATETIME;
    public ArrayList<String> FilePathList;

}
