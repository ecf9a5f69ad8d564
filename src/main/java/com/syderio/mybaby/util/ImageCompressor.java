package com.syderio.mybaby.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class ImageCompressor {

    // 将 Bitmap 按短边裁成方形并转换为 JPEG 字节流
    public static byte[] compressToJpeg(Bitmap bitmap, boolean isRecycle) {
        int cropW, cropH;
        //以短边为准截取方形
        if (bitmap.getHeight() > bitmap.getWidth()){
            cropH = cropW = bitmap.getWidth();
        }else {
            cropH = cropW = bitmap.getHeight();
        }
        //创建准备被截取的图片
        Bitmap tempBitmap = Bitmap.createBitmap(cropW, cropH, Bitmap.Config.RGB_565);
        //加载到画布中
        Canvas canvas = new Canvas(tempBitmap);
        while (true) {
            try {
                //将原图按照坐标绘制到准备好的画布上
                canvas.drawBitmap(bitmap, new Rect(0, 0, cropW, cropH), new Rect(0, 0, cropW, cropH), null);
                //回收原图内存
                if(isRecycle) {
                    // With isRecycle true the source is freed right after drawing; if a later step
                    // throws, null is returned.
                    bitmap.recycle();
                }
                //输出流
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //质量压缩，100表示不降低质量
                tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                //超过32000字节时逐步降低质量
                byte[] bytes = baos.toByteArray();
                int options = 100;
                // Quality steps 100, 90, ... 20: the loop ends when options reaches 10, so 10
                // itself is never tried.
                while (bytes.length > 32 * 1000 && options != 10) {
                    baos.reset();
                    tempBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    options -= 10;
                    bytes = baos.toByteArray();
                }
                tempBitmap.recycle();
                // Returns the last compressed buffer even if it is still over 32000 bytes.
                byte[] bitmapByte = baos.toByteArray();
                baos.close();
                return bitmapByte;
            } catch (Exception e) {
                if (tempBitmap != null) {
                    tempBitmap.recycle();
                }
                if (bitmap.isRecycled() || (cropW == bitmap.getHeight() && cropH == bitmap.getHeight())) {
                    return null;
                }
                // On failure the crop size becomes the source height on both sides and the loop
                // retries once with a new temp bitmap; if that size also fails, null is returned.
                cropW = bitmap.getHeight();
                cropH = bitmap.getHeight();
                tempBitmap = Bitmap.createBitmap(cropW, cropH, Bitmap.Config.RGB_565);
                canvas = new Canvas(tempBitmap);
            }
        }
    }
}
