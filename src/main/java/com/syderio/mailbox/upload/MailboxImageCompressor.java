package com.syderio.mailbox.upload;

/**
 * 图片压缩接口
 */
public interface MailboxImageCompressor {

    /**
     * 压缩图片
     *
     * @param srcPath 源图片路径
     * @return 压缩后图片路径
     */
    String compress(String srcPath);
}
