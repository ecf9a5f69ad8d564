package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * A student together with one related adult; the ReId and IsAccount fields describe that relation.
 */
public class StudentDetailInfo implements Serializable {

    public String StudentId;//学生ID
    public String UserId;//家长ID
    public String UserName;//家长姓名
    public String CID;//学籍号
    public String StudentName;//学生姓名
    public String Cellphone;//手机号码
    public String Relation;//家长关系
    public String RelaType;//关系ID
    public String ClassId;//班级ID
    public String ClassName;//班级名称
    public String Code;//推广码
    public String ImgUrl;//家长头像
    public String StudentImgUrl;//学生头像
    public String UserImgUrl;//关系人头像
    public int Sex;//性别
    public String Address;//家庭地址
    public String Birthday;//生日
    public int Status;//状态
    public String Createtime;//创建时间
    public String ReId;//关系ID
    /**
     * Kept as a String, so compare it with "1" and not with an int.
     */
    public String IsAccount;//关系人是否有账号 1有 0没有
}
