/*
 * Carries a WeChat callback result as public fields: error code, error text, returned code and a
 * source flag, all set together by the constructor.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class MessageEventWX implements Serializable {
    public int errCode;
    public String errStr;
    public String code;//用于vip会员购买
    public String statu;//启动来源 1表示微信登录 2表示绑定账号 3表示微信支付
    public MessageEventWX(int errCode, String errStr,String code,String statu){
        this.errCode=errCode;
        this.errStr=errStr;
        this.code=code;
        this.statu=statu;
    }
}
