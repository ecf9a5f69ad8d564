/*
 * Carries a payment status code and an optional error message. The one-argument constructor leaves
 * the message null, and the two-argument one sets both.
 */
package com.syderio.mybaby.model.bean;

/**
 * 在线支付状态
 */

public class MessageEventPayResult {
    public MessageEventPayResult(int messagePayStatus){
        this.messagePayStatus=messagePayStatus;
    }
    public void setMessagePayStatus(int messagePayStatus) {
        this.messagePayStatus = messagePayStatus;
    }

    public int getMessagePayStatus() {
        return messagePayStatus;
    }

    /**
     * The code is passed through as given; nothing here checks its range.
     */
    private int messagePayStatus;//支付状态
    private String messageContent;//报错信息

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public MessageEventPayResult(int messagePayStatus,String messageContent){
        this.messageContent=messageContent;
        this.messagePayStatus=messagePayStatus;
    }
}
