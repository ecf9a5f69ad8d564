package com.lxj.xpopup.d;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.ImageViewerPopupView;

/**
 * Callback handed a non-null viewer popup plus the position it concerns.
 */
public interface f_2 {
    void a(@NonNull ImageViewerPopupView popupView, int position);
}
