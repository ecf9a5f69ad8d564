package com.syderio.mybaby.model.bean;

import com.syderio.mybaby.model.data.Video;

import java.io.Serializable;

/**
 * A change to a video shown in the video player ("deleted"), with the video and the index it
 * held.
 */
public class MessageEventVideos implements Serializable {
    private String message;
    private Video item;
    private int position;

    public MessageEventVideos(String message, Video item, int pos) {
        this.message = message;
        this.item = item;
        this.position = pos;
    }

    public String getMessage() {
        return message;
    }

    public Video getItem() {
        return item;
    }

    public int getPos() {
        return position;
    }
}
