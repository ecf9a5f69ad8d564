package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * One entry of the home category grid: its name and icon resource.
 */
public class MainNewBean implements Serializable {
    private String name;
    private int iconRes;

    public MainNewBean(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}
