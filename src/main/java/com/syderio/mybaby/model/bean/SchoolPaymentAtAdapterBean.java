/*
 * Holds one school payment row: id, name, the raw long amount with its display string, times, an
 * expiry flag and a child adapter reference.
 */
package com.syderio.mybaby.model.bean;

import com.syderio.mybaby.ui.adapter.SchoolPaymentChildAtAdapter;

public class SchoolPaymentAtAdapterBean {
    public SchoolPaymentChildAtAdapter childAtAdapter;
    public String id;
    public String name;
    public long amount;
    public String showMoney;
    public String CreatedTime;
    public String showTime;
    public boolean IsExpired;
}
