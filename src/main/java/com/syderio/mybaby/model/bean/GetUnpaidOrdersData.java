/*
 * One unpaid order with a long TotalAmount, separate lists of cost and deduction items, its dates
 * and an expiry flag.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;
import java.util.List;

public class GetUnpaidOrdersData implements Serializable {
    public long TotalAmount;
    public List<GetUnpaidOrdersChildBean> CostItems;
    public List<GetUnpaidOrdersChildBean> DeductionItems;
    public String Name;
    public String ID;
    public String CreatedTime;
    public String BeginDate;
    public String EndDate;
    public boolean IsExpired;
}
