/*
 * Plain data holder for one attachment: where it lives remotely and locally, its file description,
 * its size and duration, and its message's time.
 */
package com.syderio.mailbox.model;

import java.io.Serializable;

/**
 * 附件引用：远端地址、本地路径与 media_meta 中的描述信息。
 */
public class AttachmentRef implements Serializable {
    public String download_url;
    public String thumbnail_url;
    public String local_path;
    public String file_name;
    public String mime_type;
    public long size;
    public int duration;
    /** 所属消息的服务端时间（秒） */
    public long server_time_sec;
}
