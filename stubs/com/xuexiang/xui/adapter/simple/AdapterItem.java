// Stand-in for XUI's AdapterItem (not served): title and icon of a popup list row.
package com.xuexiang.xui.adapter.simple;

public class AdapterItem {
    private CharSequence title;
    private int iconRes;

    public AdapterItem(CharSequence title) {
        this(title, 0);
    }

    public AdapterItem(CharSequence title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Override
    public String toString() {
        return String.valueOf(title);
    }
}
