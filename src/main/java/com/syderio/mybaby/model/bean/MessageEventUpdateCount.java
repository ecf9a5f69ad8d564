/*
 * Wraps one public int code, set at construction and read or written directly.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * 相册消息从0开始等待完善
 */

public class MessageEventUpdateCount implements Serializable{

    public int code;    //1刷新0未更新为空

    public MessageEventUpdateCount(int code)
    {
        this.code = code;
    }

}
