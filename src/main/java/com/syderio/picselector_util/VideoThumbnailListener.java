/*
 * Produces a cover image for a video. It reads one frame with MediaMetadataRetriever, writes it as
 * a JPEG into targetPath, and reports the video path with the file's absolute path through the
 * callback. Any failure leaves the thumbnail path null, and the callback still runs.
 */
package com.syderio.picselector_util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnVideoThumbnailEventListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 功能描述：生成视频封面，保存到 targetPath 目录
 */
public class VideoThumbnailListener implements OnVideoThumbnailEventListener {

    private final String targetPath;

    public VideoThumbnailListener(String targetPath) {
        this.targetPath = targetPath;
    }

    @Override
    public void onVideoThumbnail(Context context, String videoPath, OnKeyValueResultCallbackListener call) {
        String thumbnailPath = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Paths the selector treats as content Uris need the Context-based data source; other
            // strings are read as plain file paths.
            if (PictureMimeType.isContent(videoPath)) {
                retriever.setDataSource(context, Uri.parse(videoPath));
            } else {
                retriever.setDataSource(videoPath);
            }
            // With no time argument the retriever chooses a representative frame; a null frame
            // skips writing, so the path stays null.
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                File file = new File(targetPath, "thumbnails_" + DateUtils.getCreateFileName("") + ".jpg");
                // Try-with-resources closes the stream even if compress throws; JPEG quality is 60
                // out of 100.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 60, out);
                }
                thumbnailPath = file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever's resources are freed whether or not
                // reading succeeded; errors from release itself are swallowed.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (call != null) {
            call.onCallback(videoPath, thumbnailPath);
        }
    }
}
