package com.syderio.mybaby.widget;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide 圆形裁剪
 * <p>
 * Crops the center square of the image and masks it to a circle (used for avatars); Glide's own
 * CircleCrop under the name GlideUtils uses.
 */
public class CircleCropTransformation extends CircleCrop {
}
