/*
 * One cost or deduction item; mIsCost starts true, and mAmountString holds a separate display
 * text.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class GetUnpaidOrdersChildBean implements Serializable {
    public String ItemName;
    public long Amount;

    public String mAmountString;
    public boolean mIsCost = true;
}
