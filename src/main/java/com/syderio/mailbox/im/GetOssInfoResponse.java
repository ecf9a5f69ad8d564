/*
 * Envelope of code and msg whose nested data carries storage access settings: key ID and secret,
 * security token, region, endpoint and bucket.
 */
package com.syderio.mailbox.im;

public class GetOssInfoResponse {
    public int code;
    public String msg;
    public OssInfoBean data;

    public static class OssInfoBean {
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        public String regionId;
        public String endpoint;
        public String bucketName;
    }
}
