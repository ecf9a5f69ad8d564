/*
 * Holds a paged list of orders; each MyOrder carries payment and merchant details, a list of
 * ChargeDetail lines and a PayForStudent describing the student.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMyOrdersResponse implements Serializable{
    public int code;
    public String msg;

    public MyOrderData data;
    public class MyOrderData{
        public int Total;
        public ArrayList<MyOrder> ListObj;
    }

    public class MyOrder implements Serializable{
        public boolean Visible;
        public String Name;
        public int Type;
        public int State;
        public String StateText;
        /**
         * Amount is a long while each ChargeDetail Amount is an int; nothing here checks that the
         * lines add up to it.
         */
        public long Amount;
        public String MerchantName;
        public String MerchantAccountNo; //商家账号
        public String TimeSpan ;
        public String PayerName ;
        public String PaymentMethod;
        public String PaymentNumber;
        public String PaymentTime ;//支付时间
        public String OrderNumber;
        /**
         * Unpaid is a boolean kept apart from the int State and the StateText string; nothing here
         * keeps them consistent.
         */
        public boolean Unpaid;//是否为未支付订单？true：未支付。
        public ArrayList<ChargeDetail> ChargeDetails;
        public PayForStudent Student;
    }
    public class PayForStudent implements Serializable{
        public String Name;
        public String ClassName;
        public String HeadImgPath;
    }

    public class ChargeDetail implements Serializable{
        public String Name;
        public int Amount;
    }

}
