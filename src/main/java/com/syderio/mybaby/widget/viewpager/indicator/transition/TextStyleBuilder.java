package com.syderio.mybaby.widget.viewpager.indicator.transition;

/**
 * Tab text style set up builder-fashion: colors and sizes for the selected and the other tabs.
 * setColors/setTextColor and setSizes/setTextSize are the same settings as setColor and setSize.
 */
public class TextStyleBuilder extends OnTransitionTextListener {

    /**
     * These return TextStyleBuilder so calls chain without a cast, which the inherited setColor
     * and setSize would need because they return OnTransitionTextListener.
     */
    public TextStyleBuilder setColors(int selectColor, int unSelectColor) {
        setColor(selectColor, unSelectColor);
        return this;
    }

    public TextStyleBuilder setTextColor(int selectColor, int unSelectColor) {
        setColor(selectColor, unSelectColor);
        return this;
    }

    public TextStyleBuilder setSizes(float selectSize, float unSelectSize) {
        setSize(selectSize, unSelectSize);
        return this;
    }

    public TextStyleBuilder setTextSize(float selectSize, float unSelectSize) {
        setSize(selectSize, unSelectSize);
        return this;
    }
}
