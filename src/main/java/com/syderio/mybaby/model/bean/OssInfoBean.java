/*
 * Holds object storage settings: access key id and secret, bucket, region and endpoint.
 */
package com.syderio.mybaby.model.bean;

import java.io.Serializable;

public class OssInfoBean implements Serializable {
    public String accessKeySecret;
    public String accessKeyId;
    public String bucketName;
    public String regionId;
    public String endpoint;
}
