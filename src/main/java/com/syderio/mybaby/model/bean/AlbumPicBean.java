/*
 * Links a file id and an image path to a photo id.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class AlbumPicBean implements Serializable {
    public String FileId;//String
    public String ImgPath;
    public String PhotoId;


}
