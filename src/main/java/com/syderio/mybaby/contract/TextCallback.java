package com.syderio.mybaby.contract;

/**
 * 文本输入后回调
 */

public interface TextCallback {
    /**
     * 文本输入后
     */
    void onTextSubmitted(String inputText);
}
