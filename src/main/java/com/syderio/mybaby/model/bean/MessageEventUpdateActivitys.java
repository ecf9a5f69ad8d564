package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * Posted by the push receivers so open screens reload their data ("update_data_main").
 */
public class MessageEventUpdateActivitys implements Serializable {
    private String message;

    public MessageEventUpdateActivitys(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
