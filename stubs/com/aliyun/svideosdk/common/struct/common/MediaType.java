// Plain stand-in for Aliyun short-video SDK's MediaType (not served).
package com.aliyun.svideosdk.common.struct.common;

public enum MediaType {
    ANY_VIDEO_TYPE, ANY_IMAGE_TYPE, ANY_AUDIO_TYPE
}
