package com.syderio.mybaby.widget.viewpager.indicator.transition;

/**
 * 标签文字颜色、字号渐变（动态页标签）
 */
public class TextTransitionListener extends OnTransitionTextListener {
}
