// Stand-in for XUI's AdapterItem (not served): title and icon of a popup list row; b() is the
// name the app's code calls for getTitle().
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

    public CharSequence b() {
        return getTitle();
    }

    @Override
    public String toString() {
        return String.valueOf(title);
    }
}
