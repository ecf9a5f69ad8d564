package com.syderio.mailbox.im;

/**
 * IM 后端统一信封 {@code {code, msg, data}}。
 * {@code code} 为 200 时表示成功（{@link #isOk()} 为 true）。
 */
public class ImEnvelope<T> {

    public int code;
    public String msg;
    public T data;

    /**
     * Only code 200 counts as success; any other value, including 0 from a missing field, is a
     * failure.
     */
    public boolean isOk() {
        return code == 200;
    }
}
