package com.syderio.mybaby.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.dueeeke.videoplayer.player.VideoView;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * 带缓存的视频播放器
 * <p>
 * The DKPlayer video view with a render surface and a video cache. With caching on (the default)
 * an http(s) address that is already in the cache plays from the cached file; live streams turn
 * caching off. The cache keeps one file per address (md5 of the address plus its extension) in
 * the app's cache folder.
 */
public class CacheVideoView extends VideoView {

    private boolean cacheEnabled = true;
    private final TextureView mRenderView;
    private CacheServer cacheServer;

    public CacheVideoView(Context context) {
        this(context, null);
    }

    public CacheVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderView = new TextureView(context);
        // The picture sits under the controller, which is added on top later.
        addView(mRenderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 是否使用缓存
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * 视频缓存
     */
    public CacheServer getCacheServer() {
        // Created on first use and then kept for the life of the view.
        if (cacheServer == null) {
            cacheServer = new CacheServer(getContext());
        }
        return cacheServer;
    }

    /**
     * 渲染视频的 View
     */
    public View getmRenderView() {
        return mRenderView;
    }

    @Override
    public void setUrl(String url, Map<String, String> headers) {
        // Only http and https addresses go through the cache. Null, local paths and other schemes
        // reach the player unchanged, and so does everything once caching is turned off.
        if (cacheEnabled && url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            url = getCacheServer().getProxyUrl(url, true);
        }
        super.setUrl(url, headers);
    }

    /**
     * 音量，两个声道都为 0 时静音
     */
    public void setVolume(float leftVolume, float rightVolume) {
        // Only the mute state follows the arguments: both channels at or below 0 mute, and any
        // positive level on either channel unmutes. The level itself is not applied.
        setMute(leftVolume <= 0f && rightVolume <= 0f);
    }

    /**
     * 截取当前画面，没有画面时为 null
     */
    @Override
    public Bitmap doScreenShot() {
        // The texture has no frame until its surface exists, so a shot taken before that is null.
        if (mRenderView.isAvailable()) {
            return mRenderView.getBitmap();
        }
        return null;
    }

    /**
     * 视频缓存：每个地址一个文件
     */
    public static class CacheServer {

        private final File cacheDir;

        CacheServer(Context context) {
            // The external cache folder can be null when shared storage is not available, so the
            // internal cache folder is used instead.
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            cacheDir = new File(base, "video-cache");
        }

        /**
         * 地址是否已完整缓存
         */
        public boolean isCached(String url) {
            File file = getCacheFile(url);
            // A zero-length file counts as not cached.
            return file.exists() && file.length() > 0;
        }

        /**
         * Address to play: the cached file's uri when the address is cached and file uris are
         * allowed, otherwise the address itself.
         */
        public String getProxyUrl(String url, boolean allowCachedFileUri) {
            if (allowCachedFileUri && isCached(url)) {
                return Uri.fromFile(getCacheFile(url)).toString();
            }
            return url;
        }

        File getCacheFile(String url) {
            return new File(cacheDir, fileName(url));
        }

        private static String fileName(String url) {
            String path = Uri.parse(url).getLastPathSegment();
            String extension = "";
            // The extension is kept only when the dot plus suffix is at most 5 characters. "v.mp4"
            // keeps ".mp4" and "v.m3u8" keeps ".m3u8", but a longer suffix or a segment without a
            // dot gives a bare hash.
            if (path != null && path.lastIndexOf('.') >= 0 && path.length() - path.lastIndexOf('.') <= 5) {
                extension = path.substring(path.lastIndexOf('.'));
            }
            return md5(url) + extension;
        }

        private static String md5(String text) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] hash = digest.digest(text.getBytes("UTF-8"));
                // Signum 1 reads the hash as a positive number, and %032x pads it with leading
                // zeros, so the name is always 32 hex digits.
                return String.format("%032x", new BigInteger(1, hash));
            } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
                // Without MD5 the name is the string hash, which can be negative, e.g. "-1234".
                return String.valueOf(text.hashCode());
            }
        }
    }
}
