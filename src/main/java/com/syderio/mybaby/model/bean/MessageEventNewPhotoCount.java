/*
 * Wraps one int photo count, supplied at construction and changed or read through setMessage and
 * getMessage.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * 点击底部播放按钮跳转到新的页面后更新照片的数量，
 */

public class MessageEventNewPhotoCount implements Serializable{
    /**
     * Despite the accessor names, this count is the only state.
     */
    private  int messageCount;
    public MessageEventNewPhotoCount(int messageCount){
        this.messageCount=messageCount;
    }
    public void setMessage(int messageCount){
        this.messageCount=messageCount;
    }

    public int getMessage() {
        return messageCount;
    }
}
