/*
 * Static helpers and a shared instance that turn image paths into full URLs and load images into
 * ImageView targets with Glide. Each load method picks bitmap transformations from an integer type
 * code (0 centre crop, 1 circle, 2 rounded corners). Dp sizes are converted to pixels with the
 * system display density, and one Glide request is sent with the given placeholder or error
 * drawable. Every Glide call is wrapped so that a failure is logged under the class tag instead of
 * being thrown to the caller.
 */
package com.syderio.mybaby.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.widget.CircleCropTransformation;
import com.syderio.mybaby.widget.RoundedCornersTransformation;
import com.google.android.exoplayer2.util.Log;

public class GlideUtils {
	/**
	 * Created lazily by getInstance. The methods keep no per-call state, so the single instance
	 * only carries the log tag.
	 */
	public static GlideUtils instance = null;
	private String logTag = "GlideUtils";
	public GlideUtils() {
	}
	public static GlideUtils getInstance(){
		if(instance == null){
			synchronized (GlideUtils.class){
				// Checked again inside the class lock so that two threads which both saw null
				// create only one instance.
				if (instance == null){
					instance = new GlideUtils();
				}
			}
		}
		return instance;
	}
	/**
	 * 构建图片地址
	 * http格式不需要添加baseUrl，否则在前面拼接baseUrl
	 * 对图片服务的地址追加缩放参数
	 * @param sourceUrl 图片源地址
	 * @param pixel 缩放后的最长边，为null或0时不缩放
	 */
	public static String buildImageUrl(String sourceUrl,Integer pixel){
		if(sourceUrl == null){
			return null;
		}
		// Any string starting with "http" (https too) is kept as an absolute URL; everything else
		// is treated as a path relative to the web base URL.
		if(sourceUrl.startsWith("http")) {
			// The resize suffix is added only once and only for the image host. For pixel 200 the
			// URL gains "?x-oss-process=image/resize,l_200,m_mfit"; a URL that already carries
			// that parameter, or a null or 0 pixel, stays unchanged.
			if (sourceUrl.contains("https://images.cdn.example/") && !sourceUrl.contains("x-oss-process") &&  pixel != null && pixel != 0) {
			//生成缩小的图片
				sourceUrl = sourceUrl+"?x-oss-process=image/resize,l_" + pixel+",m_mfit";
			}
		} else {
			sourceUrl = AppConstants.webBaseUrl + sourceUrl;
		}
		return sourceUrl;
	}
	public void loadHeadImage(Context context ,Object resource, int type,int r,int size,int resId, ImageView iv){
		int pixel;
		int r_pixel;
		try {
			// size is in dp: size 40 on a density-2.75 screen gives pixel 110, which override then
			// uses for both width and height.
			float density = Resources.getSystem().getDisplayMetrics().density;
			pixel = (int) (size * density);
		}catch (Exception e){
			pixel = 3 * size;//取不到密度时按3倍换算
		}
		//其他类型不设置变换
		Transformation<Bitmap>[] transformations = null;
		switch (type){
			case 1 :
				//头像：圆形
				try {
					transformations = new Transformation[] {
							new CircleCrop()
					};
				}catch (Exception e){
					Log.e(logTag,"gildeLoadHead",e);
					return;
				}
				break;
			case 2 :
				try {
					float density = Resources.getSystem().getDisplayMetrics().density;
					// The corner radius r is converted from dp the same way as size, e.g. r 8 at
					// density 3 gives 24 px.
					r_pixel = (int) (r * density);
				}catch (Exception e){
					r_pixel = 3 * r;//取不到密度时按3倍换算
				}
				//圆角方形
				try {
					// CenterCrop runs first, so the corners are rounded on the already cropped
					// bitmap rather than on the original.
					transformations = new Transformation[] {
							new CenterCrop(),
							new RoundedCorners(r_pixel)
					};
				}catch (Exception e){
					Log.e(logTag,"gildeLoadHead",e);
					return;
				}
				break;
			case 0 :
				try {
					transformations = new Transformation[] {
							new CenterCrop()
					};
				}catch (Exception e){
					Log.e(logTag,"gildeLoadHead",e);
					return;
				}
				break;
		}
		try {
			Glide.with(context)
					//图片加载资源
					.load(resource)
					//图片变换：裁剪、圆角等
					.transform(transformations)
					//指定目标尺寸
					.override(pixel)
					.error(resId)
					.placeholder(resId)
					.into(iv);
		}catch (Exception e){
			Log.e(logTag,"gildeLoadHead",e);
			return;
		}
	}

	public void loadImage(Context context ,String url, ImageView iv){
		try {
			Glide.with(context)
					.load(url)
					.into(iv);
		}catch (Exception e){
			Log.e(logTag,"glideLoad",e);
		}
	}

	/**
	 * 加载图片类图片，带diskCacheStrategy
	 */
	public void loadImageWithDiskCache(Context context ,Object resource, int type,int r,int errorId,boolean centerCrop,int diskCacheStrategy, ImageView iv){
		//其他类型不设置变换
		Transformation<Bitmap>[] transformations = null;
		int r_pixel;
		DiskCacheStrategy dataCacheStrategy;
		// Integer codes select Glide's disk cache mode: -4 the transformed resource only, -3 the
		// original data only, -2 none, -1 both. 0 and any unknown code fall back to AUTOMATIC.
		switch (diskCacheStrategy){
			case -4 :
				dataCacheStrategy = DiskCacheStrategy.RESOURCE;
				break;
			case -3 :
				dataCacheStrategy = DiskCacheStrategy.DATA;
				break;
			case -2 :
				dataCacheStrategy = DiskCacheStrategy.NONE;
				break;
			case -1 :
				dataCacheStrategy = DiskCacheStrategy.ALL;
				break;
			case 0 :
			default:
				dataCacheStrategy = DiskCacheStrategy.AUTOMATIC;
				break;
		}
		switch (type){
			case 1 :
				//头像：圆形
				transformations = new Transformation[] {
						new CircleCrop()
				};
				break;
			case 2 :
				try {
					float density = Resources.getSystem().getDisplayMetrics().density;
					r_pixel = (int) (r * density);
				}catch (Exception e){
					r_pixel = 3 * r;//取不到密度时按3倍换算
				}
				//圆角方形
				if(centerCrop) {
					transformations = new Transformation[]{
							new CenterCrop(),
							new RoundedCorners(r_pixel)
					};
				}else {
					transformations = new Transformation[]{
							new RoundedCorners(r_pixel)
					};
				}
				break;
			case 0 :
				// Type 0 without centerCrop needs no transformation. It loads directly with only
				// the cache and placeholder settings and returns before the shared request below.
				if(!centerCrop){
					try {
						Glide.with(context)
								//用于加载图片(图片源：URL/Uri/id)
								.load(resource)
								.diskCacheStrategy(dataCacheStrategy)
								.error(errorId)
								.placeholder(errorId)
								.into(iv);
					}catch (Exception e){
						Log.e(logTag,"glideLoadForDiskCache_null",e);
					}
					return;
				}
				transformations = new Transformation[] {
						new CenterCrop()
				};
				break;
		}
		try {
			Glide.with(context)
					//用于加载图片(图片源：URL/Uri/id)
					.load(resource)
					//图片变换：裁剪、圆角等
					.transform(transformations)
					.diskCacheStrategy(dataCacheStrategy)
					//加载失败显示的图片
					.error(errorId)
					//加载成功之前预置的图片
					.placeholder(errorId)
					.into(iv);
		}catch (Exception e){
			Log.e(logTag,"glideLoadForDiskCache",e);
		}
	}
	/**
	 * Placeholder drawable for an apply type: 2 and 3 have their own, any other type the default.
	 */
	public static int getPlaceholderResId (int applyType) {
		final int placeholderResId;
		switch (applyType) {
			case 2:
				placeholderResId = R.drawable.glide_utils_res;
				break;
			case 3:
				placeholderResId = R.drawable.glide_utils_res_3;
				break;
			default:
				placeholderResId = R.drawable.glide_utils_res_2;
				break;
		}
		return placeholderResId;
	}
	/**
	 * Unlike the other loaders, r goes to the custom rounded-corner transformation without dp
	 * conversion, and each configured type caches both data and resource on disk.
	 */
	public void loadImageWithOptions(Context context, Object url, int type, int r, ImageView iv, int placeholderResId) {
		//其他类型没有可用的配置
		RequestOptions requestOptions;
		switch (type){
			case 0:
				requestOptions = new RequestOptions()
						.error(placeholderResId)
						.placeholder(placeholderResId)
						.diskCacheStrategy(DiskCacheStrategy.ALL);
				break;
			case 1:
				requestOptions = new RequestOptions()
						.transform(new CircleCropTransformation())
						.error(placeholderResId)
						.placeholder(placeholderResId)
						.diskCacheStrategy(DiskCacheStrategy.ALL);
				break;
			case 2:
				requestOptions = new RequestOptions()
						.transform(new RoundedCornersTransformation(r))
						.error(placeholderResId)
						.placeholder(placeholderResId)
						.diskCacheStrategy(DiskCacheStrategy.ALL);
				break;
			default:
				requestOptions = null;
				break;
		}
		try {
			Glide.with(context)
					//用于加载图片(图片源：URL/Uri/id)
					.load(url)
					.apply(requestOptions)
					.into(iv);
		}catch (Exception e){
			// Failures here are logged at debug level, not at error level as in the other loaders.
			Log.d(logTag,"glideLoadImgWithOptions",e);
		}
	}
}
