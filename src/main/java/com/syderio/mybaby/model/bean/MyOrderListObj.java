/*
 * Holds one order record with amounts, merchant and payment details, refund details, charge items
 * and the student paid for.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;
import java.util.List;

public class MyOrderListObj implements Serializable {
    public long Amount;// 微信  元
    public long OrderAmount;// 微信 分
    public String ApplyRefundId;
    /**
     * This is a boxed Long, so it can be null, while the primitive amount fields default to 0.
     */
    public Long RefundAmount;
    public List<ChargeDetail> ChargeDetails;
    public String MerchantAccountNo;
    public String MerchantName;
    public String Name;
    public String OrderNumber;
    public String PayerName;
    public String PaymentMethod;
    public String PaymentNumber;
    public String PaymentTime;
    public String RefundNumber;
    public String RefundTime;
    public int State;
    public String StateText;
    public int Type;
    public PayForStudent Student;
    public boolean Unpaid;
    public String TimeSpan;
}
