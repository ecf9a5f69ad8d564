package com.syderio.mybaby.widget.viewpager.indicator.transition;

/**
 * 标签文字颜色、字号渐变（首页标签）
 */
public class ColorBar extends OnTransitionTextListener {
}
