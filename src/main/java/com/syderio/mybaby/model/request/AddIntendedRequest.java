/*
 * Adds admin user, class and user ids to the base intent fields; Type starts at 1.
 */
package com.syderio.mybaby.model.request;

/**
 * 添加意向
 *
 */

public class AddIntendedRequest  extends  BaseIntendReqeust {

    public  String  AdmUserId;

    public  int Type = 1;

    public String ClassId;

    public  String UserId;
}
