/*
 * Wraps a single int count, set at construction or through setMessage and read through getMessage.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * 点击多个微信和圈子消息跳转另一个activity后关闭掉new message fragment
 */

public class MessageEventMessageLoadNextFragment implements Serializable {


    /**
     * This is the only state, and there is no no-argument constructor, so a value is always
     * supplied.
     */
    private int messageCount;
    public MessageEventMessageLoadNextFragment(int messageCount) {
        this.messageCount = messageCount;
    }
    public void setMessage(int messageCount) {
        this.messageCount = messageCount;
    }
    public int getMessage() {
        return messageCount;
    }

}
