/*
 * Immutable event: both values are set once in the constructor and are only read afterwards. A
 * receiver gets the message tag together with the user info that was sent with it.
 */
package com.syderio.mybaby.model.bean;

import com.syderio.mybaby.model.response.GetMyInfoResponse;

import java.io.Serializable;

/**
 * Tells the personal information page that the user's info changed ("update_my_head_image").
 */
public class UpdateMyInfoEvent implements Serializable {
    private String message;
    /**
     * Kept exactly as passed, including null.
     */
    private GetMyInfoResponse.MyInfoData myInfo;

    public UpdateMyInfoEvent(String message, GetMyInfoResponse.MyInfoData myInfo) {
        this.message = message;
        this.myInfo = myInfo;
    }

    public String getMessage() {
        return message;
    }

    public GetMyInfoResponse.MyInfoData getMyInfo() {
        return myInfo;
    }
}
