// Stand-in for XPopup's ImageViewerPopupView (not served). The project only names the type (in
// the own callback com.lxj.xpopup.interfaces.OnSrcViewUpdateListener); nothing builds or shows one, so it has no content.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class ImageViewerPopupView extends BasePopupView {
    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return 0;
    }
}
