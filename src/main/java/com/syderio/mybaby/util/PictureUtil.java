/*
 * Prepares picked images for upload by writing each one as a JPEG into a temporary compression
 * directory and handing the directory's contents to CompressImageManager. compressSelected and
 * compressSelectedForResult follow the same order: clear the temp directory, stage one JPEG per
 * media, list the directory into ImageItems, then start compression on the main thread with the
 * caller's callback. The other helpers clear a directory, turn compression results into
 * LocalMedia, and show three-button action sheets through the singleton.
 */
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
import com.netease.image.library.CompressImageManager;
import com.netease.image.library.callback.CompressCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptDialog;

public class PictureUtil {
    /**
     * Double-checked locking: volatile makes sure a thread that sees a non-null instance also sees
     * it fully built.
     */
    public static volatile PictureUtil instance;
    public static PictureWindowAnimationStyle animationStyle;

    public static PictureUtil getInstance() {
        if (instance == null) {
            synchronized (PictureUtil.class) {
                if (instance == null) {
                    // animationStyle is static but only set here, so it reads null until
                    // getInstance has been called once.
                    animationStyle = new PictureWindowAnimationStyle();
                    instance = new PictureUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes only the direct children. A subdirectory is removed only if it is empty; otherwise,
     * like any file whose delete fails, it is queued for deleteOnExit. A missing path or a plain
     * file gives null from listFiles and nothing happens.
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

    /**
     * The size limit is given in KB and turned into bytes: 200 becomes 204800. maxWidth goes to
     * setUnCompressMinPixel and maxHeight to setMaxPixel. The cache directory is created before
     * the builder uses it.
     */
    public static void compressImagesWithLimits(ArrayList<com.netease.image.library.model.ImageItem> images, int kbs, int maxWidth, int maxHeight , CompressCallback listener) {
        StorageUtils.createDir("drhConvertResultDic");
        CompressImageManager.builder(BaseApp.getContext()).setMaxSize(kbs * 1024).enablePixelCompress(true).enableQualityCompress(true).setUnCompressMinPixel(maxWidth).setMaxPixel(maxHeight).enableReserveRaw(false).setCacheDir("drhConvertResultDic").setShowCompressDialog(true).setImages(images).setListener(
                listener
        ).compress();
    }
    /**
     * The edge limit comes from AppConstants.imageMaxEdge; unlike compressImagesWithLimits, this
     * method does not create the cache directory itself.
     */
    public static void compressImagesSimple(ArrayList<com.netease.image.library.model.ImageItem> images, int kbs , CompressCallback listener) {
        CompressImageManager.builder(BaseApp.getContext()).setMaxSize(kbs * 1024).enablePixelCompress(true).enableQualityCompress(true).enableReserveRaw(false).setMaxPixel(AppConstants.imageMaxEdge).setCacheDir("drhConvertResultDic").setShowCompressDialog(true).setImages(images).setListener(
                listener
        ).compress();
    }

    /**
     * Uses the compressed path when it is set and the original path otherwise, for both path and
     * realPath; a null input gives an empty list.
     */
    public static ArrayList<LocalMedia> toLocalMedia(ArrayList<com.netease.image.library.model.ImageItem> result) {
        ArrayList<LocalMedia> media = new ArrayList<>();
        if (result != null) {
            for (com.netease.image.library.model.ImageItem item : result) {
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
    public static void compressSelected(ArrayList<LocalMedia> medias, int kbs , boolean newCrop, CompressCallback listener) {
        // The temp directory is cleared first because the list to compress is read back from it
        // later; any leftover file would be compressed and returned too.
        CommonUtils.resetDownloadSettings();
        PictureUtil.clearDir(StorageUtils.getCompressTempDir());
        if (medias != null && medias.size() > 0) {
            for (LocalMedia media : medias) {
                if(StringUtils.isEmpty(media.getPath())){
                    com.xuexiang.xutil.tip.ToastUtils.toast("图片路径错误");
                    continue ;
                }
                // The name is the current milliseconds with one random digit 0–5 appended, so 1234
                // ms and digit 3 give "12343.jpg".
                String outputFile = StorageUtils.getCompressTempDir() + File.separator + TimeUtils.getNowMills() + new Random().nextInt(6) + ".jpg";
                // With newCrop the cropped output is staged; otherwise the path from
                // UploadRequests.getMediaPath is.
                String srcPath = newCrop ? media.getCutPath() : UploadRequests.getMediaPath(media);
                // Three routes: decode and re-encode as JPEG at quality 100, a plain copy when the
                // extension is "jpg", or PicUtils conversion for every other type.
                if (StorageUtils.isBitmapConvertNeeded(srcPath)) {
                    StorageUtils.compressBitmapToFile(srcPath, outputFile, Bitmap.CompressFormat.JPEG, 100);
                } else {
                    String fileName = new File(srcPath).getName();
                    String imageType = StorageUtils.getFileExtension(fileName);
                    // The match is exact, so "JPG" or "jpeg" goes through convertToJpg rather than
                    // a copy.
                    if (imageType.equals("jpg")) {
                        StorageUtils.copyFile(srcPath, outputFile, false);
                    } else {
                        PicUtils.convertToJpg(srcPath, outputFile);
                    }
                }
            }
        }
        // Compression input comes from listFiles, not from medias, so its order follows the
        // directory listing rather than the selection order.
        File file = new File(StorageUtils.getCompressTempDir());
        File[] files = file.listFiles();
        ArrayList<com.netease.image.library.model.ImageItem> images = new ArrayList<>();
        if (files != null) {
            for (File value : files) {
                com.netease.image.library.model.ImageItem item = new com.netease.image.library.model.ImageItem(value.getAbsolutePath());
                images.add(item);
            }
        }

        // With nothing staged, onFailure runs on the calling thread with an empty list and an
        // empty message; otherwise compression starts on the main thread, where its dialog is
        // shown.
        if(images.size() == 0){
            listener.onFailure(new ArrayList<>(),"");
        }else{
            BaseApp.runOnMainThread(() -> PictureUtil.compressImagesSimple(images, kbs,listener));
        }
    }

    /**
     * 压缩裁剪后图片，满足宽高限制
     */
    public static void compressSelectedForResult(ArrayList<LocalMedia> medias, int kbs , int maxWidth ,int maxHeight ,boolean newCrop, CompressCallback listener) {
        // Unlike compressSelected, this method does not reset the download settings first.
        PictureUtil.clearDir(StorageUtils.getCompressTempDir());
        if (medias != null && medias.size() > 0) {
            for (LocalMedia media : medias) {
                if(StringUtils.isEmpty(media.getPath())){
                    com.xuexiang.xutil.tip.ToastUtils.toast("图片路径错误");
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
                        StorageUtils.copyFile(srcPath, outputFile, false);
                    } else {
                        PicUtils.convertToJpg(srcPath, outputFile);
                    }
                }
            }
        }
        File file = new File(StorageUtils.getCompressTempDir());
        File[] files = file.listFiles();
        ArrayList<com.netease.image.library.model.ImageItem> images = new ArrayList<>();
        if (files != null) {
            for (File value : files) {
                com.netease.image.library.model.ImageItem item = new com.netease.image.library.model.ImageItem(value.getAbsolutePath());
                images.add(item);
            }
        }
        // No empty check here: compression is started even when nothing was staged.
        BaseApp.runOnMainThread(() -> PictureUtil.compressImagesWithLimits(images, kbs,maxWidth,maxHeight,listener));
    }

    public void showTwoOptionDialog(PromptDialog promptDialog ,  String one , String two , me.leefeng.promptlibrary.PromptButtonListener oneClick , me.leefeng.promptlibrary.PromptButtonListener twoClick){
        // Three buttons: a cancel button with no listener, then the caller's two labels with their
        // listeners.
        promptDialog.showAlertSheet("", true,  new PromptButton("取消", null)   ,  new PromptButton(one, oneClick),
                new PromptButton(two, twoClick));
    }


    /**
     * Same sheet as showTwoOptionDialog, with fixed labels for picking a photo or a video.
     */
    public void showMediaChooser(PromptDialog promptDialog , me.leefeng.promptlibrary.PromptButtonListener photoClick , me.leefeng.promptlibrary.PromptButtonListener videoClick) {
        promptDialog.showAlertSheet("", true,  new PromptButton("取消", null),  new PromptButton("选取照片", photoClick),
                new PromptButton("选取视频", videoClick));
    }



}
