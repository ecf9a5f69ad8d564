/*
 * A key, value, name and path record used as a picker wheel item; getName supplies the label.
 */
package com.syderio.mybaby.model.bean;

import androidx.annotation.NonNull;

import cn.qqtheme.framework.entity.WheelItem;

import java.io.Serializable;

public class CustomKeyValue implements WheelItem, Serializable {

    public String Key;
    public String Value;
    public String Name;
    public String path;

    @Override
    public String getName() {
        return Name;
    }

    /**
     * toString returns Name too, so string-based displays match the wheel label.
     */
    @NonNull
    @Override
    public String toString() {
        return Name;
    }
}
