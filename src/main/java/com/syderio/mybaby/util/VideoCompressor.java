/*
 * Shrinks videos to the AppConstants limits on bitrate, frame rate and longest edge, and reports
 * to a Handler by message code: 1002 for progress in arg1, 1112 for success, 2223 for failure or
 * cancel, and 2225 carrying the source path when no transcode is done. transcodeVideo probes the
 * file with FFprobe and runs FFmpeg asynchronously, while ProgressReporter keeps restarting a
 * 10-second CountDownTimer through scheduleCrop. If frames stop advancing, the timer cancels
 * FFmpeg and switches to Aliyun cropping via ensureLicenseThenCrop, which tries cropSoftware first
 * and falls back to cropHardware on error. The static timer and cropper are shared, so a second
 * job replaces the first one's.
 */
package com.syderio.mybaby.util;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.vod.upload.model.UserData;
import com.aliyun.svideosdk.AlivcSdkCore;
import com.aliyun.svideosdk.common.AlivcSdkConfig;
import com.aliyun.svideosdk.common.struct.common.MediaType;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.crop.AliyunICrop;
import com.aliyun.svideosdk.crop.CropCallback;
import com.aliyun.svideosdk.crop.CropParam;
import com.aliyun.svideosdk.crop.impl.AliyunCropCreator;
import com.aliyun.svideosdk.license.ILicenseNativeInitCallback;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.StreamInformation;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.MyApp;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.util.ffmpeg.FfmpegUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCompressor {
    /**
     * Watchdog for the running FFmpeg job; each scheduleCrop replaces it, and it is cleared when
     * FFmpeg finishes or cancelCrop runs.
     */
    private static CountDownTimer countDownTimer;
    private static FfmpegUtil ffmpegHelper;
    /**
     * Latest Aliyun crop instance, reassigned by cropSoftware and cropHardware and disposed by
     * cancelCrop.
     */
    public static AliyunICrop cropper;

    /**
     * Cancelling the previous timer first keeps at most one watchdog pending, so each frame-change
     * report pushes the deadline 10 seconds out again. The timer reaches onFinish only when no new
     * frame arrives for 10000 ms.
     */
    static synchronized void scheduleCrop(String inputPath, String outputPath, Handler handler) {
        CountDownTimer previousTimer = countDownTimer;
        if (previousTimer != null) {
            previousTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String message = "倒计时" + millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // 取消当前FFmpeg任务
                FFmpeg.cancel();
                // 超时后改用阿里云裁剪
                ensureLicenseThenCrop(inputPath, outputPath, new CropCallback() {
                    // The crop result maps onto the same codes as the FFmpeg path: cancel and
                    // error give 2223, completion gives 1112, and progress gives 1002 with the
                    // percent in arg1.
                    @Override
                    public void onCancelComplete() {
                        handler.obtainMessage(2223).sendToTarget();
                    }

                    @Override
                    public void onComplete(long l) {
                        handler.obtainMessage(1112).sendToTarget();
                    }

                    @Override
                    public void onError(int i) {
                        handler.obtainMessage(2223).sendToTarget();
                    }

                    @Override
                    public void onProgress(int i) {
                        handler.obtainMessage(1002, i, 0).sendToTarget();
                    }
                });
            }
        }.start();
    }

    /**
     * A missing file or a failed probe sends 2223 and returns without starting FFmpeg.
     */
    public static void transcodeVideo(String src, String dest, final Handler handler) {
        File file = new File(src);
        if(!file.exists()){
            handler.obtainMessage(2223).sendToTarget();
            return;
        }

        MediaInformation mediaInfo = FFprobe.getMediaInformation(src);
        if (mediaInfo == null) {
            handler.obtainMessage(2223).sendToTarget();
            return;
        }
        long nbFrames=0;
        long avgFrameRate=0;
        int targetWidth = 0;
        int targetHeight = 0;
        boolean needCompress = false;

        // Only video streams are examined. With several, the last one's size and frame rate win,
        // while needCompress accumulates across all of them.
        for (StreamInformation streamInfo : mediaInfo.getStreams()) {
            if (streamInfo.getType().equals("video")) {
                if (!StringUtils.isEmpty(streamInfo.getStringProperty("nb_frames"))) {
                    try {
                        // An unparsable nb_frames leaves nbFrames unchanged, so progress may then
                        // rest on duration alone.
                        nbFrames = Long.parseLong(streamInfo.getStringProperty("nb_frames"));
                    } catch (NumberFormatException e) {
                        String message = "无法转换字符串: " + streamInfo.getStringProperty("nb_frames");
                    }
                }

                int rotation = 0; // 默认为0，即无旋转
                JSONObject streamObject = streamInfo.getTags();
                if (streamObject != null && streamObject.has("rotate")) {
                    try {
                        // A JSONException escapes as a RuntimeException and ends the call with no
                        // handler message, while a non-numeric value counts as no rotation.
                        rotation = Integer.parseInt(streamObject.getString("rotate"));
                    } catch (JSONException e) {
                        // Handle the case where parsing of the "rotate" tag failed
                        throw new RuntimeException(e);
                    } catch (NumberFormatException e) {
                        // 非数字时按无旋转处理
                    }
                }

                // 如果rotation为90或270度，则交换width和height
                if (rotation == 90 || rotation == 270) {
                    targetWidth = streamInfo.getHeight().intValue();
                    targetHeight = streamInfo.getWidth().intValue();
                } else {
                    targetWidth = streamInfo.getWidth().intValue();
                    targetHeight = streamInfo.getHeight().intValue();
                }

                String bitRateStr = streamInfo.getBitrate();
                if (bitRateStr != null) {
                    // An unparsable bitrate stays 0 and never triggers compression by itself,
                    // whereas a missing one always does. Example with a 2000 kbps limit: 3500000
                    // bit/s exceeds 2000000 and needs compression.
                    int bitRate = 0;
                    try {
                        bitRate = Integer.parseInt(bitRateStr);
                    } catch (NumberFormatException e) {
                        String message = "无法转换字符串: " + bitRateStr;
                    }
                    // videoMaxBitrateKbps is compared in kbit/s against the probed bit/s value, hence
                    // the *1000.
                    if (bitRate > AppConstants.videoMaxBitrateKbps * 1000) {
                        needCompress = true;
                    }
                } else {
                    needCompress = true;
                }

                String frameRateStr = streamInfo.getAverageFrameRate();
                if (frameRateStr != null) {
                    // The rate arrives as a fraction and is truncated by long division: 30000/1001
                    // gives 29 and 60/1 gives 60. A zero denominator becomes 0, which does not
                    // trigger compression, while a missing or slash-less rate forces it.
                    String[] frameRateParts = frameRateStr.split("/");
                    if (frameRateParts.length >= 2) {
                        try {
                            avgFrameRate= Long.parseLong(frameRateParts[0]);
                            avgFrameRate = avgFrameRate / Long.parseLong(frameRateParts[1]);
                        } catch (NumberFormatException | ArithmeticException e) {
                            String message = "无法转换字符串: " + frameRateParts[0] + "and" + frameRateParts[1];
                            avgFrameRate = 0;
                        }
                        if (avgFrameRate > AppConstants.videoMaxFrameRate) {
                            needCompress = true;
                        }
                    } else {
                        avgFrameRate = 0;
                        needCompress = true;
                    }
                } else {
                    avgFrameRate = 0;
                    needCompress = true;
                }

                // The longer edge is capped at videoMaxEdge and the aspect ratio kept: with a 1280
                // limit, a 2560x1440 source scales by 0.5 to 1280x720, and a 1440x2560 one to
                // 720x1280. Square sources take the else branch.
                if (targetWidth > targetHeight) {
                    if (targetWidth > AppConstants.videoMaxEdge) {
                        double scale = (double) AppConstants.videoMaxEdge / targetWidth;
                        targetWidth = AppConstants.videoMaxEdge;
                        targetHeight = (int) (targetHeight * scale);
                        needCompress = true;
                    }
                } else {
                    if (targetHeight > AppConstants.videoMaxEdge) {
                        double scale = (double) AppConstants.videoMaxEdge / targetHeight;
                        targetWidth = (int) (targetWidth * scale);
                        targetHeight = AppConstants.videoMaxEdge;
                        needCompress = true;
                    }
                }
            }
        }

        // No video stream, or one reporting a zero side, leaves a dimension at 0. The caller then
        // gets 2225 with the source path, the same as when no compression is needed.
        if (targetWidth == 0 || targetHeight == 0) {
            Message message = new Message();
            message.what = 2225;
            message.obj = src;
            handler.sendMessage(message);
            return;
        }

        String command;
        // Odd sizes are rounded up to even, e.g. 719 becomes 720, because 4:2:0 encoders such as
        // H.264 need an even width and height.
        if (targetWidth % 2 !=0 ) {
            targetWidth++;
        }
        if (targetHeight % 2 !=0) {
            targetHeight++;
        }
        // -r is added only when the source rate exceeds the cap, so slower sources keep their
        // rate. -b:v is given in bit/s, and -y lets FFmpeg overwrite dest.
        if (avgFrameRate > AppConstants.videoMaxFrameRate){
            command ="-i \"" + src + "\" -preset superfast -y -vf scale=" + targetWidth + ":" + targetHeight + " -b:v " + AppConstants.videoMaxBitrateKbps * 1000 + " -r " + AppConstants.videoMaxFrameRate + " \"" + dest + "\"";
        }else{
            command ="-i \"" + src + "\" -preset superfast -y -vf scale=" + targetWidth + ":" + targetHeight + " -b:v " + AppConstants.videoMaxBitrateKbps * 1000 + " \"" + dest + "\"";
        }
        // The command is built before this check but used only when some limit was exceeded;
        // otherwise 2225 hands back the untouched source path.
        if(!needCompress){
            Message message = new Message();
            message.what = 2225;
            message.obj = src;
            handler.sendMessage(message);
            return;
        }
        // -1 marks an unknown duration, which makes ProgressReporter fall back to nbFrames.
        double duration = -1;
        try {
            duration = Double.parseDouble(mediaInfo.getDuration());
        } catch (Exception ignore) {
        }

        // A one-element array lets ProgressReporter keep the last frame seen across callbacks.
        // enableStatisticsCallback is global FFmpeg configuration, so it replaces any earlier
        // job's reporter.
        int[] lastFrame = {0};
        Config.enableStatisticsCallback(new ProgressReporter(lastFrame, src, dest, handler, duration, nbFrames));

        FFmpeg.executeAsync(command, new ExecuteCallback() {
            @Override
            public void apply(long l, int i) {
                // The current watchdog is stopped first so it does not fire after FFmpeg has
                // already ended and start a second encode into dest.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // Success sends 1112; cancellation, including one triggered by the watchdog, and
                // every other return code send 2223.
                if (i == Config.RETURN_CODE_SUCCESS) {
                    long endTime = System.currentTimeMillis();
                    handler.obtainMessage(1112).sendToTarget();
                } else if (i == Config.RETURN_CODE_CANCEL) {
                    handler.obtainMessage(2223).sendToTarget();
                } else {
                    handler.obtainMessage(2223).sendToTarget();
                }
            }
        });
    }

    /**
     * SDK registration runs only while MyApp.licenseReady is false. If it fails, the code and
     * message are stored on MyApp and -11 is reported to the callback; if it succeeds, the
     * registration callback continues into cropSoftware.
     */
    public static void ensureLicenseThenCrop(String inputPath, String outputPath, CropCallback callback) {
        if (!MyApp.licenseReady) {
            AlivcSdkConfig config = new AlivcSdkConfig();
            AlivcSdkCore.registerAsync(BaseApp.getContext(), config, new ILicenseNativeInitCallback() {
                @Override
                public void onError(int code, String message) {
                    MyApp.licenseErrorMessage = message;
                    MyApp.licenseErrorCode = code;
                    callback.onError(-11);
                }

                @Override
                public void onSuccess(String s, long l, long l1, long l2) {
                    cropSoftware(inputPath, outputPath, callback);
                }
            });
        } else {
            cropSoftware(inputPath, outputPath, callback);
        }
    }

    /**
     * Cancels and disposes the current cropper and stops any watchdog and FFmpeg job; the field is
     * not cleared, so a repeated call reaches the disposed instance.
     */
    public static void cancelCrop() {
        if (cropper != null) {
            cropper.cancel();
            cropper.dispose();
        }
        if (ffmpegHelper != null) {
            ffmpegHelper.cancelTranscode();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        FFmpeg.cancel();
    }

    /**
     * Builds a software-encoded crop whose output size depends on the probed bitrate. Above the
     * limit, the longer edge is capped at videoMaxEdge using integer math, e.g. a 1280 limit on
     * 1920x1080 gives 1280 by 1280*1080/1920 = 720; otherwise the source size is kept. Bitrate and
     * frame rate are always set to the limits.
     */
    private static void cropSoftware(String inputPath, String outputPath, CropCallback callback) {
        cropper = AliyunCropCreator.createCropInstance(BaseApp.getContext());
        CropParam cropParam = new CropParam();
        cropParam.setScaleMode(VideoDisplayMode.FILL);// 视频裁剪时的缩放模式
        cropParam.setOutputPath(outputPath);// 裁剪输出视频的路径
        cropParam.setInputPath(inputPath);// 裁剪输入视频的路径
        cropParam.setMediaType(MediaType.ANY_VIDEO_TYPE);// 裁剪输入的媒体类型
        cropParam.setVideoCodec(VideoCodecs.H264_SOFT_OPENH264);// 裁剪输出视频的编码方式
        cropParam.setVideoBitrateMode(1);// 视频码率方式
        UserData userData = VideoInfoUtil.getVideoInfo(inputPath);
        // Here bitrate is compared to videoMaxBitrateKbps without *1000, unlike the FFmpeg path.
        if ((userData.getBitrate() != null) && Integer.parseInt(userData.getBitrate())>AppConstants.videoMaxBitrateKbps){//需要裁剪
            // When the bitrate is over the limit but width or height is missing, no output size is
            // set at all. In the else branch below, a null size makes parseInt throw
            // NumberFormatException.
            if (userData.getWidth() != null && userData.getHeight() != null) {
                if (Integer.parseInt(userData.getWidth())>Integer.parseInt(userData.getHeight())){
                    if (Integer.parseInt(userData.getWidth())>AppConstants.videoMaxEdge){//需要缩放
                        cropParam.setOutputWidth(AppConstants.videoMaxEdge);
                        cropParam.setOutputHeight(AppConstants.videoMaxEdge * Integer.parseInt(userData.getHeight()) / Integer.parseInt(userData.getWidth()));
                    }else{
                        cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
                        cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
                    }
                }else{
                    if (Integer.parseInt(userData.getHeight())>AppConstants.videoMaxEdge) {//需要缩放
                        cropParam.setOutputHeight(AppConstants.videoMaxEdge);
                        cropParam.setOutputWidth(AppConstants.videoMaxEdge * Integer.parseInt(userData.getWidth()) / Integer.parseInt(userData.getHeight()));
                    }else{
                        cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
                        cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
                    }
                }
            }
        }else{
            cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
            cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
        }
        cropParam.setVideoBitrate(AppConstants.videoMaxBitrateKbps);// 设置视频码率
        cropParam.setFrameRate(AppConstants.videoMaxFrameRate);// 视频帧率
        cropper.setCropParam(cropParam);
        // Any software-encoder error triggers one retry through cropHardware instead of reaching
        // the caller; cancel, completion and progress pass straight through.
        cropper.setCropCallback(new CropCallback() {
            @Override
            public void onCancelComplete() {
                callback.onCancelComplete();
            }

            @Override
            public void onComplete(long l) {
                callback.onComplete(l);
            }

            @Override
            public void onError(int i) {
                cropHardware(inputPath,outputPath,callback);
            }

            @Override
            public void onProgress(int i) {
                callback.onProgress(i);
            }
        });
        cropParam.setQuality(VideoQuality.SSD);//裁剪视频质量
        cropper.startCrop();
    }

    /**
     * Repeats cropSoftware's sizing with the hardware codec and hands the caller's callback to the
     * cropper directly, so an error here reaches the caller with no further retry.
     */
    private static void cropHardware(String inputPath, String outputPath, CropCallback callback) {
        cropper = AliyunCropCreator.createCropInstance(BaseApp.getContext());
        CropParam cropParam = new CropParam();
        cropParam.setScaleMode(VideoDisplayMode.FILL);// 视频裁剪时的缩放模式
        cropParam.setOutputPath(outputPath);// 裁剪输出视频的路径
        cropParam.setInputPath(inputPath);// 裁剪输入视频的路径
        cropParam.setMediaType(MediaType.ANY_VIDEO_TYPE);// 裁剪输入的媒体类型
        cropParam.setVideoCodec(VideoCodecs.H264_HARDWARE);// 裁剪输出视频的编码方式
        cropParam.setVideoBitrateMode(1);// 视频码率方式
        UserData userData = VideoInfoUtil.getVideoInfo(inputPath);
        if ((userData.getBitrate() != null) && Integer.parseInt(userData.getBitrate())>AppConstants.videoMaxBitrateKbps){//需要裁剪
            if (userData.getWidth() != null && userData.getHeight() != null) {
                if (Integer.parseInt(userData.getWidth())>Integer.parseInt(userData.getHeight())){
                    if (Integer.parseInt(userData.getWidth())>AppConstants.videoMaxEdge){//需要缩放
                        cropParam.setOutputWidth(AppConstants.videoMaxEdge);
                        cropParam.setOutputHeight(AppConstants.videoMaxEdge * Integer.parseInt(userData.getHeight()) / Integer.parseInt(userData.getWidth()));
                    }else{
                        cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
                        cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
                    }
                }else{
                    if (Integer.parseInt(userData.getHeight())>AppConstants.videoMaxEdge) {//需要缩放
                        cropParam.setOutputHeight(AppConstants.videoMaxEdge);
                        cropParam.setOutputWidth(AppConstants.videoMaxEdge * Integer.parseInt(userData.getWidth()) / Integer.parseInt(userData.getHeight()));
                    }else{
                        cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
                        cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
                    }
                }
            }
        }else{
            cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
            cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
        }
        cropParam.setVideoBitrate(AppConstants.videoMaxBitrateKbps);// 设置视频码率
        cropParam.setFrameRate(AppConstants.videoMaxFrameRate);// 视频帧率
        cropper.setCropParam(cropParam);
        cropper.setCropCallback(callback);
        cropper.setUseHW(false);
        cropParam.setQuality(VideoQuality.SSD);//裁剪视频质量
        cropper.startCrop();
    }

    /**
     * Public entry that skips the FFmpeg attempt and goes straight to the license check and Aliyun
     * cropping.
     */
    public static void cropVideo(String inputPath, String outputPath, CropCallback callback) {
        ensureLicenseThenCrop(inputPath, outputPath, callback);
    }
}
