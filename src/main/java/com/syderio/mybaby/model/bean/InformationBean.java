/*
 * One information article summary. ReadCount, LikedCount and ReportedCount are boxed Long, so they
 * are null when unset, and unboxing them in that state throws.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class InformationBean implements Serializable {

    /**
     * ID
     * Title
     * Description
     * PreviewImgPath
     * WriterName
     */
    public String ID;
    public String Title;
    public String Description;
    public String PreviewImgPath;
    public String WriterName;
    public Long ReadCount;
    public Long LikedCount;
    public Long ReportedCount;

}
