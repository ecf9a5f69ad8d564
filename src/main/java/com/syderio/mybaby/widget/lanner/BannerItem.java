/*
 * Plain holder read by Lanner, which loads imageUrl unless the item is a LannerBean with a
 * resource image, and hands the whole item to click listeners.
 */
package com.syderio.mybaby.widget.lanner;

import com.syderio.mybaby.model.bean.AdImgInfosBean;

/**
 * 轮播图条目：图片地址、标题，以及广告条目的类型与原始数据
 */
public class BannerItem {

    private String imageUrl;
    private String title;
    /**
     * Lanner never reads type or bean; they are set and read only by callers.
     */
    private int type;
    private AdImgInfosBean bean;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdImgInfosBean getBean() {
        return bean;
    }

    public void setBean(AdImgInfosBean bean) {
        this.bean = bean;
    }
}
