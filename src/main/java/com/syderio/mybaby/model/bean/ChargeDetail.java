/*
 * Amount is an int; mAmountString holds a separately set display text.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class ChargeDetail implements Serializable {
    public String Name;
    public int Amount;

    public String mAmountString;

}
