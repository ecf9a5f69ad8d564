/*
 * Replaces the selector's message for five limit types with its own toast; the count tips include
 * the configured maximum from SelectorConfig. Returning true tells the selector the tip was
 * handled. Any other limit type returns false so the built-in tip is shown.
 */
package com.syderio.picselector_util;

import android.content.Context;

import com.luck.picture.lib.config.SelectLimitType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.ToastUtils;

/**
 * 功能描述：自定义选择限制提示
 */
public class SelectLimitTipsListener implements com.luck.picture.lib.interfaces.OnSelectLimitTipsListener {

    @Override
    public boolean onSelectLimitTips(Context context, LocalMedia media, SelectorConfig config, int limitType) {
        String tips;
        if (limitType == SelectLimitType.SELECT_MAX_SELECT_LIMIT) {
            // For example, maxSelectNum 9 puts 9 between the two fixed parts of the text.
            tips = "\u6700\u591a\u53ea\u80fd\u9009\u62e9" + config.maxSelectNum + "\u4e2a\u6587\u4ef6";
        } else if (limitType == SelectLimitType.SELECT_MAX_VIDEO_SELECT_LIMIT) {
            tips = "\u6700\u591a\u53ea\u80fd\u9009\u62e9" + config.maxVideoSelectNum + "\u4e2a\u89c6\u9891";
        } else if (limitType == SelectLimitType.SELECT_NOT_WITH_SELECT_LIMIT) {
            tips = "\u56fe\u7247\u548c\u89c6\u9891\u4e0d\u80fd\u540c\u65f6\u9009\u62e9";
        } else if (limitType == SelectLimitType.SELECT_MAX_FILE_SIZE_LIMIT) {
            // The file-size and video-duration tips carry no numbers from the config.
            tips = "\u6587\u4ef6\u8fc7\u5927";
        } else if (limitType == SelectLimitType.SELECT_MAX_VIDEO_SECOND_SELECT_LIMIT) {
            tips = "\u89c6\u9891\u65f6\u957f\u8d85\u8fc7\u9650\u5236";
        } else {
            // 其它限制使用选择器自带提示
            return false;
        }
        ToastUtils.showToast(context, tips);
        return true;
    }
}
