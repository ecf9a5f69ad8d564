/*
 * Holds one family member or contact entry with display, identity and relation fields, plus flags
 * for enabled state, selection and whether the entry is a person.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class MyFamilyBean implements Serializable {
    public String ImgUrl;
    public String Name;
    public String Relation;
    public int IsEnable; // 0·停用 1·启用
    public boolean IsChecked; // 是否选中
    public String HeadImgUrl;
    public String UserId;//共享相册时候传入参数
    public String PersonId;
    public String RelationId;
    public String Licensekey;
    public int IsPicPerson;//协议名称IsPerson   //2允许继续 1不允许
    public String CellPhone;
    public String Card;
    public boolean IsPerson;//是否是人 个人选中

    public String PhoneNum;//本地通讯录字段
}
