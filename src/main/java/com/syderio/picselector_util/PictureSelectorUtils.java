/*
 * Opens the PictureSelector library's external preview over a list of LocalMedia, using the app's
 * image engine in full-screen mode. previewImagesByRealPath first rewrites the path of each entry
 * that has a real path. The preview receives a copy of the list, and deletions made in the preview
 * are mirrored into the caller's list by index.
 */
package com.syderio.picselector_util;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：图片/视频预览封装类（外部预览）
 * 所有入口参数一致：context 必须是 Activity，position 为起始下标，list 为预览集合，
 * isDisplayDelete 为预览页是否显示删除按钮。
 */
public class PictureSelectorUtils {

    /**
     * 打开外部预览
     */
    public static void openPreview(Context context, int position, List<LocalMedia> list, boolean isDisplayDelete) {
        // A null context, a null list or an empty list opens nothing.
        if (context == null || list == null || list.isEmpty()) {
            return;
        }
        // 下标越界时从第一张开始
        int index = position >= 0 && position < list.size() ? position : 0;
        // The library gets a new ArrayList while the listener holds the caller's list, so the
        // caller's list changes only through onPreviewDelete.
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(ImageEngineProvider.getImageEngine())
                .isPreviewFullScreenMode(true)
                .setExternalPreviewEventListener(new PreviewEventListener(list))
                .startActivityPreview(index, isDisplayDelete, new ArrayList<>(list));
    }

    /**
     * 按真实路径预览：有 realPath 的条目以 realPath 作为显示路径
     */
    public static void previewImagesByRealPath(Context context, int position, List<LocalMedia> list, boolean isDisplayDelete) {
        // A null list returns before the loop; an empty one goes on to openPreview, which returns
        // as well.
        if (list == null) {
            return;
        }
        // Changes the caller's LocalMedia objects in place, and the old path is not kept.
        for (LocalMedia media : list) {
            if (!TextUtils.isEmpty(media.getRealPath())) {
                media.setPath(media.getRealPath());
            }
        }
        openPreview(context, position, list, isDisplayDelete);
    }

    /**
     * 预览页删除时同步移除调用方集合中的条目
     */
    private static class PreviewEventListener implements OnExternalPreviewEventListener {
        private final List<LocalMedia> source;

        PreviewEventListener(List<LocalMedia> source) {
            this.source = source;
        }

        @Override
        public void onPreviewDelete(int position) {
            // Indices outside the caller's list are ignored, so a list the caller has already
            // shrunk is not overrun.
            if (position >= 0 && position < source.size()) {
                source.remove(position);
            }
        }

        @Override
        public boolean onLongPressDownload(Context context, LocalMedia media) {
            return false;
        }
    }
}
