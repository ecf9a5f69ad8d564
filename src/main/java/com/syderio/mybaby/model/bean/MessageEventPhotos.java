package com.syderio.mybaby.model.bean;

import com.syderio.mybaby.model.data.PhotoItem;

import java.io.Serializable;

/**
 * A change to a photo shown in the photo viewer ("deleted"), with the photo and the index it
 * held.
 */
public class MessageEventPhotos implements Serializable {
    private String message;
    private PhotoItem item;
    private int position;

    public MessageEventPhotos(String message, PhotoItem item, int pos) {
        this.message = message;
        this.item = item;
        this.position = pos;
    }

    public String getMessage() {
        return message;
    }

    public PhotoItem getItem() {
        return item;
    }

    public int getPos() {
        return position;
    }
}
