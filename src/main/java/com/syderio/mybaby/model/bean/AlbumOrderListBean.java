package com.syderio.mybaby.model.bean;

/**
 * PaymentAmount, State and BuyCount are ints. StateText carries the display text for State, so the
 * client need not map codes itself.
 */
public class AlbumOrderListBean {
    /**
     * "OrderNumber": "20200903172054",
     * "ImgUri": "",
     * "PaymentAmount": 100,
     * "State": 2,
     * "StateText": "已完成",
     * "BuyCount": 1,
     * "PaymentTime": "2020-09-03 17:23:22"
     */

    public String OrderNumber;
    public String ImgUri;
    /**
     * Name is not in the sample payload.
     */
    public String Name;
    public int PaymentAmount;// int
    public int State;// int
    public String StateText;
    public int BuyCount;// int
    public String PaymentTime;

}
