// Plain stand-in for Aliyun short-video SDK's AlivcSdkConfig (not served).
package com.aliyun.svideosdk.common;

public class AlivcSdkConfig {
}
