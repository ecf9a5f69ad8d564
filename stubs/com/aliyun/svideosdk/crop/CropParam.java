// Plain stand-in for Aliyun short-video SDK's CropParam (not served): the crop/transcode settings.
package com.aliyun.svideosdk.crop;

import com.aliyun.svideosdk.common.struct.common.MediaType;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;

public class CropParam {
    private String inputPath;
    private String outputPath;
    private int outputWidth;
    private int outputHeight;
    private MediaType mediaType;
    private VideoDisplayMode scaleMode;
    private VideoQuality quality;
    private VideoCodecs videoCodec;
    private int videoBitrate;
    private int videoBitrateMode;
    private int frameRate;

    public String getInputPath() {
        return inputPath;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setScaleMode(VideoDisplayMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setQuality(VideoQuality quality) {
        this.quality = quality;
    }

    public void setVideoCodec(VideoCodecs videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setVideoBitrateMode(int videoBitrateMode) {
        this.videoBitrateMode = videoBitrateMode;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }
}
