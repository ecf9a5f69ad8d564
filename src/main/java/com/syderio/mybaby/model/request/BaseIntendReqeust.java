/*
 * Holds a baby's basic intent details as public fields. Sex is an Integer that stays null if
 * unset, while State defaults to 0.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;

public class BaseIntendReqeust implements Serializable {
    public  String StudentName;//宝宝姓名

    public   Integer Sex;

    public String Birthday;

    public  int State;//状态

    public String   Relation;

    public  String  Cellphone;//联系电话

}
