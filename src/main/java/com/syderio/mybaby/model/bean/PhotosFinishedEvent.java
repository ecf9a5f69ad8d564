package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * Tells the photos page that uploads or downloads finished ("finished_photos").
 */
public class PhotosFinishedEvent implements Serializable {
    private String message;

    public PhotosFinishedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
