package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * The day whose menu was loaded (type 20205), for the listeners showing that day's nutrition.
 */
public class MessageEventSelectCookBookDayNutrition implements Serializable {
    private int messageType;
    private String date;

    public MessageEventSelectCookBookDayNutrition(int messageType, String date) {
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
