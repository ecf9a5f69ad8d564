/*
 * Short coupon summary: id, title, begin and end dates, and int Amount and Scopes.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class CouponSimpleInfo implements Serializable {
    public String ID;
    public String Title;
    public String BeginDate;
    public String EndDate;
    public int Amount;
    public int Scopes;
}
