/*
 * Wraps a list of charge items, each with a string ID, an int Months and an int Price.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetChargeItemsResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<GetChargeItemsData> data ;

    public class GetChargeItemsData{
        public String ID;
        public int Months;
        public int Price;
    }

}
