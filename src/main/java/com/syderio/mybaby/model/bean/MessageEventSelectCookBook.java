package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * The cookbook day the user picked (type 20206), for the pages showing that day's menu.
 */
public class MessageEventSelectCookBook implements Serializable {
    private int messageType;
    private String date;

    public MessageEventSelectCookBook(int messageType, String date) {
        this.messageType = messageType;
        this.date = date;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getDate() {
        return date;
    }
}
