/*
 * A plain bean whose resource id is one int field, zero until setImageResId is called.
 */
package com.syderio.mybaby.widget.lanner;

/**
 * 本地图片的轮播条目：显示资源图片而不是网络地址
 */
public class LannerBean extends BannerItem {

    private int imageResId;

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
