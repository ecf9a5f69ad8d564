/*
 * A serializable per-student video classroom entry: phone, name, avatar, expiry text, discount,
 * prices, and eligibility, selection and unopened flags.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class VideoClassroomParentBean implements Serializable {

    public String ID;
    public String PhoneNumber;// 联系手机号
    public String Name;// 学生姓名
    public String HeadImgPath;// 学生头像
    public String LastDate;// 剩余时间。格式如2018.02.22到期
    public Double Discount;// 折扣
    /**
     * Stored multiplied by 100, so 1990 stands for 19.90; Price uses the same scale.
     */
    public long OrgPrice;//原价（扩大100）
    public long Price;//售价（扩大100）
    public boolean IsFirstParent;
    public boolean CanDiscount;//是否能享受首月优惠活动
    public boolean IsSelected;//是否已选中
    public boolean IsUnopened;//是否未开通
}
