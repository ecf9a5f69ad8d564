/*
 * Filter the selector consults per item: returns true, meaning not selectable, when the MIME type
 * is null or empty or the reported size is zero.
 */
package com.syderio.picselector_util;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnSelectFilterListener;

/**
 * 功能描述：选择过滤，返回 true 表示该文件不可选
 */
public class SelectFilterListener implements OnSelectFilterListener {

    @Override
    public boolean onSelectFilter(LocalMedia media) {
        // 无类型或空文件不可选
        return TextUtils.isEmpty(media.getMimeType()) || media.getSize() == 0;
    }
}
