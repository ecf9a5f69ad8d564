/*
 * Holds a page id, a page image and a list of photo contents, each pairing a pId with content
 * text. No constructor is declared, so every field starts null and is filled through setters.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;
import java.util.ArrayList;

public class SavePageInfoRequest implements Serializable
{
    private  String PageId;
    private String  PageImg;
    private ArrayList<PhotoContent> PhotoCons;

    public String getPageId() {
        return PageId;
    }

    public String getPageImg() {
        return PageImg;
    }

    public ArrayList<PhotoContent> getPhotoCons() {
        return PhotoCons;
    }

    public void setPageId(String pageId) {
        PageId = pageId;
    }

    public void setPageImg(String pageImg) {
        PageImg = pageImg;
    }

    public void setPhotoCons(ArrayList<PhotoContent> photoCons) {
        PhotoCons = photoCons;
    }

    /**
     * Being static, an entry can be created without a SavePageInfoRequest instance; both of its
     * fields are public.
     */
    public static class PhotoContent
   {
       public   String  pId;
       public String        Content;
   }

}
