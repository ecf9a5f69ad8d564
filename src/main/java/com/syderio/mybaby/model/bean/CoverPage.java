/*
 * One cover item: image address, title, creation time and the address it redirects to.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class CoverPage implements Serializable {

    /**
     * ImgUri
     * Title
     * CreateTime
     * RedirectUrl
     */

    public String ImgUri;
    public String Title;
    public String CreateTime;
    public String RedirectUrl;
}
