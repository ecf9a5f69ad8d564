/*
 * Envelope with code and msg status and a list of per-upload AlyUploadData entries.
 */
package com.syderio.mailbox.im;

import java.util.List;

/**
 * 阿里云上传凭证信封（CreateUploadVideos/Images 共用）。
 */
public class AlyUploadCredential {
    public int code;
    public String msg;
    public List<AlyUploadData> data;
}
