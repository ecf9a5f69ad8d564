/*
 * Serializable content holder; callers decide which of text, images, video or file is set.
 */
package com.syderio.mailbox.model;

import java.io.Serializable;
import java.util.List;

/**
 * 消息内容：文本，或图片列表 / 视频 / 文件附件之一。
 */
public class MessagePayload implements Serializable {
    public String text;
    public List<AttachmentRef> images;
    public AttachmentRef video;
    public AttachmentRef file;
}
