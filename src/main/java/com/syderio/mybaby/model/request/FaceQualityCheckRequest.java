/*
 * Wraps one image string for a face quality check. The field is named Img, but its accessors are
 * named NewImg.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;

public class FaceQualityCheckRequest implements Serializable
{
     private  String Img;

    public FaceQualityCheckRequest(String newImg)
    {
          this.Img = newImg;
    }

    public String getNewImg() {
        return Img;
    }

    public void setNewImg(String newImg) {
        this.Img = newImg;
    }
}
