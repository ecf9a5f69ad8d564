package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * uri is a plain Object, so each implementation decides which source types it can load and turn
 * into a File.
 */
public interface XPopupImageLoader {
    /**
     * 加载图片
     * @param position 要显示的图片的position
     * @param uri  图片的uri
     * @param imageView 显示的控件
     */
    void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView);

    /**
     * @param context 上下文
     * @param uri 图片的uri
     * @return 返回加载到本地的file对象
     */
    File getImageFile(@NonNull Context context, @NonNull Object uri);
}
