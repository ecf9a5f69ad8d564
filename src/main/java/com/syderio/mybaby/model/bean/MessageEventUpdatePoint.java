/*
 * Carries a string message plus either a photo item with a section string or an int position,
 * depending on the constructor used. The photo form leaves position at 0. The position form leaves
 * photoItem and section null, so a receiver must know which form was sent.
 */
package com.syderio.mybaby.model.bean;

import com.syderio.mybaby.model.data.PhotoItem;

import java.io.Serializable;

/**
 * 切换标签实际点赞点赠之和
 */

public class MessageEventUpdatePoint implements Serializable{
    public MessageEventUpdatePoint(String message,PhotoItem  photoItem,String section){
        this.message=message;
        this.photoItem=photoItem;
        this.section=section;
    }
    public MessageEventUpdatePoint(String message,int pos){
        this.message=message;
        this.position=pos;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    private String section;
    private PhotoItem photoItem;

    public PhotoItem getPhotoItem() {
        return photoItem;
    }

    public void setPhotoItem(PhotoItem photoItem) {
        this.photoItem = photoItem;
    }

    private String message;

    private int position;

    /**
     * setPos and getPos write and read the position field.
     */
    public void setPos(int position) {
        this.position = position;
    }

    public int getPos() {
        return position;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public String getMessage() {
        return message;
    }

}
