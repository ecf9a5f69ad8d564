package com.syderio.mybaby.util;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.UploadRequests;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.utils.PicUtils;
import com.netease.image.library.d_2;
import com.netease.image.library.h.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import me.leefeng.promptlibrary.c_2;
import me.leefeng.promptlibrary.e_2;

/**
 * Shared image compression and selection dialog helpers.
 */
public class PictureUtil {
    public static volatile PictureUtil instance;
    public static PictureWindowAnimationStyle animationStyle;

    public static PictureUtil getInstance() {
        if (instance == null) {
            synchronized (PictureUtil.class) {
                if (instance == null) {
                    // animationStyle is set only once, when the first instance is created.
                    animationStyle = new PictureWindowAnimationStyle();
                    instance = new PictureUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes only direct children; a file that cannot be deleted now is queued for removal at JVM
     * exit.
     */
    public static void clearDir(String filePath) {
        File file = new File(filePath);
        File[] subFile = file.listFiles();
        if (subFile != null) {
            for (File value : subFile) {
                StorageUtils.setFilePermission(value.getPath(),"777");
                if(!value.delete()){
                    value.deleteOnExit();
                }
            }
        }
    }

    public static void compressImagesWithLimits(ArrayList<com.netease.image.library.e.a_2> images, int kbs, int maxWidth, int maxHeight , a_2 listener) {
        StorageUtils.createDir("drhConvertResultDic");
        // kbs is converted to bytes, e.g. 200 → 204,800.
        d_2.a(BaseApp.getContext()).i(kbs * 1024).b(true).c(true).k(maxWidth).h(maxHeight).d(false).f("drhConvertResultDic").j(true).e(images).g(
                listener
        ).a();
    }
    public static void compressImagesSimple(ArrayList<com.netease.image.library.e.a_2> images, int kbs , a_2 listener) {
        d_2.a(BaseApp.getContext()).i(kbs * 1024).b(true).c(true).d(false).h(AppConstants.autoHideDelayMs).f("drhConvertResultDic").j(true).e(images).g(
                listener
        ).a();
    }

    public static ArrayList<LocalMedia> toLocalMedia(ArrayList<com.netease.image.library.e.a_2> result) {
        ArrayList<LocalMedia> media = new ArrayList<>();
        if (result != null) {
            for (com.netease.image.library.e.a_2 item : result) {
                LocalMedia meida = new LocalMedia();
                meida.setPath(StringUtils.isEmpty(item.getCompressPath()) ? item.getOriginalPath() : item.getCompressPath());
                meida.setRealPath(StringUtils.isEmpty(item.getCompressPath()) ? item.getOriginalPath() : item.getCompressPath());
                media.add(meida);
            }
        }
        return media;
    }

    /**
     * 压缩选中的图片
     */
    public static void compressSelected(ArrayList<LocalMedia> medias, int kbs , boolean newCrop, a_2 listener) {
        // The temp dir is cleared first because every file in it afterwards is taken as a result.
        CommonUtils.resetDownloadSettings();
        PictureUtil.clearDir(StorageUtils.getCompressTempDir());
        if (medias != null && medias.size() > 0) {
            for (LocalMedia media : medias) {
                if(StringUtils.isEmpty(media.getPath())){
                    com.xuexiang.xutil.f.a_2.e("图片路径错误");
                    continue ;
                }
                // Name is current millis plus one digit 0–5; two images in the same millisecond
                // can share a name and overwrite each other.
                String outputFile = StorageUtils.getCompressTempDir() + File.separator + TimeUtils.getNowMills() + new Random().nextInt(6) + ".jpg";
                // With newCrop the cropped file is used, otherwise the original media path.
                String srcPath = newCrop ? media.getCutPath() : UploadRequests.getMediaPath(media);
                if (StorageUtils.isBitmapConvertNeeded(srcPath)) {
                    StorageUtils.compressBitmapToFile(srcPath, outputFile, Bitmap.CompressFormat.JPEG, 100);
                } else {
                    String fileName = new File(srcPath).getName();
                    String imageType = StorageUtils.getFileExtension(fileName);
                    // The comparison is case-sensitive, so "JPG" goes through conversion instead
                    // of copy.
                    if (imageType.equals("jpg")) {
                        StorageUtils.copyImageFile(srcPath, outputFile, false);
                    } else {
                        PicUtils.convertToJpg(srcPath, outputFile);
                    }
                }
            }
        }
        File file = new File(StorageUtils.getCompressTempDir());
        File[] files = file.listFiles();
        ArrayList<com.netease.image.library.e.a_2> images = new ArrayList<>();
        if (files != null) {
            for (File value : files) {
                com.netease.image.library.e.a_2 item = new com.netease.image.library.e.a_2(value.getAbsolutePath());
                images.add(item);
            }
        }

        // With no files the listener gets an empty list at once without running compression.
        if(images.size() == 0){
            listener.b(new ArrayList<>(),"");
        }else{
            // Compression is started on the main thread.
            BaseApp.runOnMainThread(() -> PictureUtil.compressImagesSimple(images, kbs,listener));
        }
    }

    /**
     * 压缩裁剪后图片，满足宽高限制
     */
    public static void compressSelectedForResult(ArrayList<LocalMedia> medias, int kbs , int maxWidth ,int maxHeight ,boolean newCrop, a_2 listener) {
        PictureUtil.clearDir(StorageUtils.getCompressTempDir());
        if (medias != null && medias.size() > 0) {
            for (LocalMedia media : medias) {
                if(StringUtils.isEmpty(media.getPath())){
                    com.xuexiang.xutil.f.a_2.e("图片路径错误");
                    continue ;
                }
                String outputFile = StorageUtils.getCompressTempDir() + File.separator + TimeUtils.getNowMills() + new Random().nextInt(6) + ".jpg";
                String srcPath = newCrop ? media.getCutPath() : UploadRequests.getMediaPath(media);
                if (StorageUtils.isBitmapConvertNeeded(srcPath)) {
                    StorageUtils.compressBitmapToFile(srcPath, outputFile, Bitmap.CompressFormat.JPEG, 100);
                } else {
                    String fileName = new File(srcPath).getName();
                    String imageType = StorageUtils.getFileExtension(fileName);
                    if (imageType.equals("jpg")) {
                        StorageUtils.copyImageFile(srcPath, outputFile, false);
                    } else {
                        PicUtils.convertToJpg(srcPath, outputFile);
                    }
                }
            }
        }
        File file = new File(StorageUtils.getCompressTempDir());
        File[] files = file.listFiles();
        ArrayList<com.netease.image.library.e.a_2> images = new ArrayList<>();
        if (files != null) {
            for (File value : files) {
                com.netease.image.library.e.a_2 item = new com.netease.image.library.e.a_2(value.getAbsolutePath());
                images.add(item);
            }
        }
        // Unlike compressSelected, an empty list is still passed to compression.
        BaseApp.runOnMainThread(() -> PictureUtil.compressImagesWithLimits(images, kbs,maxWidth,maxHeight,listener));
    }

    public void showTwoOptionDialog(e_2 promptDialog ,  String one , String two , me.leefeng.promptlibrary.d_2 oneClick , me.leefeng.promptlibrary.d_2 twoClick){
        // The first button is cancel and has no handler.
        promptDialog.p("", true,  new c_2("取消", null)   ,  new c_2(one, oneClick),
                new c_2(two, twoClick));
    }


    public void showMediaChooser(e_2 promptDialog , me.leefeng.promptlibrary.d_2 photoClick , me.leefeng.promptlibrary.d_2 videoClick) {
        promptDialog.p("", true,  new c_2("取消", null),  new c_2("选取照片", photoClick),
                new c_2("选取视频", videoClick));
    }



}
