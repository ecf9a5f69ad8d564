package com.yalantis.ucrop.view;

/**
 * No-argument, no-result callback that notifies a caller that something happened.
 */
public interface MyCallBack {
    public void callBack();
}
