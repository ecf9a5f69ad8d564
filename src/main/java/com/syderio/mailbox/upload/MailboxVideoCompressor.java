package com.syderio.mailbox.upload;

/**
 * 视频压缩接口
 */
public interface MailboxVideoCompressor {

    /**
     * 压缩视频
     *
     * @param srcPath   源视频路径
     * @param destPath  目标视频路径
     * @param listener  进度回调
     * @return 压缩后的输出路径
     */
    String compress(String srcPath, String destPath, ProgressListener listener);

    /** 取消压缩 */
    void cancel();

    interface ProgressListener {
        /** 进度百分比 */
        void onProgress(int percent);
    }
}
