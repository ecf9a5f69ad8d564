/*
 * Coupon reminder text, an int State, an end time and a countdown in seconds.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class CouponRemindInfo implements Serializable {
    public String Text;
    public int State;
    public String EndTime;
    public int CountdownSeconds;
}
