/*
 * Holds display data for one order log row: preformatted strings for merchant, payment, refund and
 * amounts, status and type codes, and a reference to a MyOrderLogsChildAdapter.
 */
package com.syderio.mybaby.model.bean;

import com.syderio.mybaby.ui.adapter.MyOrderLogsChildAdapter;

import java.io.Serializable;

public class MyOrderLogsAdapterBean implements Serializable {
    public PayForStudent Student;
    public MyOrderLogsChildAdapter child;
    public String merchantName;
    public String merchantAccountNo;
    public String paymentTime;
    public String ApplyRefundId;
    public String statusName;
    public String paymentMethod;
    public String refundTime;
    public String refundNumber;
    public String moneyType;
    public String refundOrderAmount;
    public String name;
    public String paymentNumber;
    public String orderNumber;
    public String payerName;
    public String money;
    public String timeSpan;
    public int status;// 1 退款中 2 退款成功 3 退款失败
    /**
     * This is boxed, so it stays null until assigned, unlike the int status.
     */
    public Integer statusBackground;
    public int typeIcon; //1教育费 2微信 3城市通
    public String typeName;
    /**
     * These three flags start true for every new instance, while Unpaid starts false.
     */
    public boolean isOpen = true;
    public boolean isPayOrder = true;
    public boolean isVideo = true;
    public boolean Unpaid;
}
