/*
 * Signed URL and media metadata string for one attachment, with the owning message's ID, type code
 * and conversation ID.
 */
package com.syderio.mailbox.im;

import java.io.Serializable;

/**
 * GetAttachment 附件信息。
 */
public class ImAttachmentInfo implements Serializable {
    public String SignedUrl;
    public String MediaMeta;
    public long MsgId;
    public int MsgType;
    public String ConvId;
}
