// Stand-in for XPopup's DrawerPopupView (not served): the content slides in from the left edge,
// full height, at most 80% of the screen width.
package com.lxj.xpopup.core;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import android.content.Context;

public abstract class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addContent(View content) {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START);
        addView(content, lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView != null) {
            int max = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.8f);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT || lp.width > max) lp.width = max;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void animateContent(boolean show) {
        if (contentView == null) return;
        contentView.post(() -> {
            float hidden = -contentView.getWidth();
            if (show) contentView.setTranslationX(hidden);
            contentView.animate().translationX(show ? 0 : hidden).setDuration(popupInfo.animationDuration).start();
        });
    }
}
