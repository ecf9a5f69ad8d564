/*
 * Wraps a list of refund records with order and refund amounts as longs, payer, merchant and
 * student strings, and int Type and State codes.
 */
package com.syderio.mybaby.model.response;

import java.util.List;

public class GetMyRefundRecordResponse {
    public int code;
    public String msg;
    public List<RefundRecordBean> data;


    public static class RefundRecordBean{
        public String PaymentMethod;
        public String OrderNumber;
        public String Name;
        public String RefundTime;
        public long RefundAmount;
        public String MerchantName;
        public String MerchantAccountNo;
        public String RefundNumber;
        public String PayerName;
        public long OrderAmount;
        public int Type;
        public String Student;
        public int State;

        /**
         * Explicitly starts false, the same as the default for a boolean field.
         */
        public boolean Visible = false;
    }
}
