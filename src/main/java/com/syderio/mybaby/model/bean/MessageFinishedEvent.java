package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * Tells a list that something it shows was finished or read elsewhere; the message names the
 * list ("finished", "finished_school", "readedSystemMessage", ...). A read message also carries
 * the message id.
 */
public class MessageFinishedEvent implements Serializable {
    private String message;
    /**
     * Stays null unless setMessageId is called after construction.
     */
    private String messageId;

    /**
     * The list name is fixed here and has no setter.
     */
    public MessageFinishedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
