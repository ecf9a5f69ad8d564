// Plain stand-in for Aliyun short-video SDK's VideoQuality (not served).
package com.aliyun.svideosdk.common.struct.common;

public enum VideoQuality {
    SSD, HD, SD, LD, PD, EPD
}
