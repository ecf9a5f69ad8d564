/*
 * Pairs a name with an id; the two-argument constructor takes the id first, then the name.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class NameIdBean implements Serializable {
    public String Name;
    public String ID;

    public NameIdBean(String id, String name) {
        this.ID = id;
        this.Name = name;
    }

    public NameIdBean() {
    }
}
