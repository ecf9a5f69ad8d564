/*
 * Carries a boolean that picks one of two photo views and an int current item index. The only
 * constructor sets both, and setters change them later.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

/**
 * 本地相册选择相亲内容查看群众照片和自己班级的两种状态
 */

public class MessageEventPhotosMyClass implements Serializable {

    private boolean isMyclass;
    private int currentItem;

    public MessageEventPhotosMyClass(boolean isMyclass,int currentItem){
        this.isMyclass = isMyclass;
        this.currentItem=currentItem;
    }

    /**
     * Getter for isMyclass; setMyclass is its setter.
     */
    public boolean isMyclass() {
        return isMyclass;
    }

    public void setMyclass(boolean myclass) {
        isMyclass = myclass;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
