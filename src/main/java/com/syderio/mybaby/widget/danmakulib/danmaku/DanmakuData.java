/*
 * Immutable value for one danmaku: its text, text size in pixels, type and color string. The
 * fields are package-private, so only code in this package reads them.
 */
package com.syderio.mybaby.widget.danmakulib.danmaku;

/**
 * 一条弹幕：文字、字号（px）、类型与颜色（如 "#ffffffff"）
 */
public class DanmakuData {

    /**
     * 弹幕类型
     */
    public enum DanmakuType {
        // 从右向左滚动
        scroll
    }

    final String text;
    final float textSize;
    final DanmakuType type;
    final String color;

    public DanmakuData(String text, float textSize, DanmakuType type, String color) {
        this.text = text;
        this.textSize = textSize;
        this.type = type;
        this.color = color;
    }
}
