/*
 * Pairs a contact name with a phone number; the no-argument constructor leaves both null.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class PhoneBean implements Serializable {
    public String Name;
    public String Number;

    public PhoneBean(String name, String number) {
        Name = name;
        Number = number;
    }

    public PhoneBean() {
    }
}
