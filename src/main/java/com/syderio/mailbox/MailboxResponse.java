/*
 * A plain holder filled by the constructor; data is untyped, so callers cast it to what each call
 * returns.
 */
package com.syderio.mailbox;

/**
 * 邮箱接口结果：code 200 为成功，data 视调用而定。
 */
public class MailboxResponse {
    public int code;
    public String msg;
    public Object data;

    public MailboxResponse(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
