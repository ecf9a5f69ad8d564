/*
 * Plays one video full screen and can save it to the device album. The source comes from the "url"
 * extra: it is read as a local file path when the "local" extra is true, and otherwise passed
 * through GlideUtils.buildImageUrl. Playback starts in the CacheVideoView under a
 * StandardVideoController. When either state listener reports -1 while errorHandled is false, that
 * view is hidden and an AliPlayer plays the same source in the SurfaceView. The lifecycle methods
 * pause, resume and release whichever player exists, and the controller's download button feeds
 * downloadOrPlay.
 */
package com.syderio.mybaby.ui.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.source.UrlSource;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.util.AlbumSaver;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.CacheVideoView;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;

public class VideoViewFullScreenActivity extends BaseActivity implements OnVideoViewStateChangeListener {

    /**
     * Raw value of the "url" extra. It is wrapped with Uri.fromFile when isLocal is true, and
     * otherwise rebuilt with buildImageUrl(url, 0) each time it is used.
     */
    String url;
    /**
     * Taken from the "local" extra and false when that extra is absent. It decides between a file
     * path and a remote address everywhere url is used.
     */
    boolean isLocal;
    /**
     * Bound by the generated VideoViewFullScreenActivity_ViewBinding, as are the other two view
     * fields below.
     */
    @BindView(R.id.video_view)
    CacheVideoView videoView;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoview_full;
    }

    private void onBackClicked(final View v) {
        finish();
    }

    @Override
    public void initListeners() {
        ll_back.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because this screen has no presenter, so nothing here may call one.
        return null;
    }

    /**
     * Guards the switch to AliPlayer in both state callbacks, and it starts false.
     */
    boolean errorHandled = false;
    /**
     * Stays null until the fallback runs, which is why onPause, onResume and onDestroy check it
     * first.
     */
    AliPlayer player;
    /**
     * Kept so onDestroy can detach it from the OkDownload task that downloadTag finds.
     */
    private DownloadListener downloadListener;
    /**
     * Set to the URL passed to downloadOrPlay when a download starts, because OkDownload tasks are
     * keyed by that URL.
     */
    private String downloadTag;

    @Override
    public void initViews() {
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.colorPrimaryDark), 0);


        // The extras are read before any player setup because every source string below is built
        // from them.
        url = getIntent().getStringExtra("url");
        isLocal = getIntent().getBooleanExtra("local", false);
        StandardVideoController controller = new StandardVideoController(this);
        videoView.setVideoController(controller);
        videoView.setOnVideoViewStateChangeListener(this);
        // controller.showTitleBar() is called before the download button is shown; its effect is defined in
        // the controller, so keep this order when moving the setup.
        controller.showTitleBar();
        controller.setHideDownloadButton(false);
        controller.setDownloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            downloadOrPlay(isLocal || (url != null && url.startsWith("file://")) ? url : GlideUtils.buildImageUrl(url, 0));
            }
        });
        videoView.setUrl(isLocal ? Uri.fromFile(new File(url)).toString() : GlideUtils.buildImageUrl(url, 0));
        videoView.start();
        // The snapshot query is joined only to the remote branch of the ternary. A remote
        // thumbnail therefore comes from the OSS video snapshot service, while a local one loads
        // from the file Uri, with icon_upload_place as the placeholder.
        GlideUtils.getInstance().loadImageWithOptions(this, isLocal ? Uri.fromFile(new File(url)) : GlideUtils.buildImageUrl(url, 0)
                + ("?x-oss-process=video/snapshot,t_0,f_jpg,ar_auto"), 0, 0, controller.getThumb(), R.drawable.icon_upload_place);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when the video view is missing or its own onBackPressed
        // returns false.
        if (videoView == null || !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Both players are released here. The listener is only unregistered, so the download task
        // itself is not paused or removed.
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
        if (player != null) {
            player.release();
        }
        if (downloadListener != null) {
            // The task is looked up again by downloadTag because the listener holds no reference
            // to it.
            DownloadTask task = OkDownload.getInstance().getTask(downloadTag);
            if (task != null) {
                task.unRegister(downloadListener);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whichever player is active is paused. Before the fallback only videoView exists.
        if (videoView != null) {
            videoView.pause();
        }
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The fallback swaps the views first, so the SurfaceView begins creating its surface. The
        // holder callback then attaches the surface whenever it becomes available, even after
        // prepare and start have already run.
        if (playState == -1 && !errorHandled) {
            videoView.release();
            videoView.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
            videoView.release();
            // The player is built on the application context, so it does not hold the activity.
            player = AliPlayerFactory.createAliPlayer(BaseApp.getContext());
            UrlSource uriSource = new UrlSource();
            uriSource.setUri(isLocal ? Uri.fromFile(new File(url)).toString() : GlideUtils.buildImageUrl(url, 0));
            player.setDataSource(uriSource);
            SurfaceHolder sh = surfaceView.getHolder();
            // surfaceCreated hands the player the new surface, and surfaceChanged tells it about
            // size or format changes. surfaceDestroyed clears the surface so the player stops
            // drawing to a released one.
            sh.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    player.setSurface(surfaceHolder.getSurface());
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                    player.surfaceChanged();
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    player.setSurface(null);
                }
            });
            // Auto play is set before prepare, so playback begins as soon as preparation finishes.
            player.setAutoPlay(true);
            player.prepare();
            player.start();
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Repeats the onPlayStateChanged fallback, this time driven by the player-state callback.
        if (playerState == -1 && !errorHandled) {
            videoView.release();
            videoView.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
            player = AliPlayerFactory.createAliPlayer(BaseApp.getContext());
            UrlSource uriSource = new UrlSource();
            uriSource.setUri(isLocal ? Uri.fromFile(new File(url)).toString() : GlideUtils.buildImageUrl(url, 0));
            player.setDataSource(uriSource);
            SurfaceHolder sh = surfaceView.getHolder();
            sh.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    player.setSurface(surfaceHolder.getSurface());
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                    player.surfaceChanged();
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    player.setSurface(null);
                }
            });
            player.setAutoPlay(true);
            player.prepare();
            player.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // videoView resumes in place, but the AliPlayer is reloaded rather than simply started.
        if (videoView != null) {
            videoView.resume();
        }
        if (player != null) {
            player.reload();
        }
    }


    /**
     * Tries three sources in order: a file already on disk, a finished download recorded by
     * DownloadManager, and then a new or restarted OkDownload download. Each path ends by saving
     * the file to the album as either a video or an image.
     */
    public void downloadOrPlay(String url) {
        String path =  url;
        if (!TextUtils.isEmpty(path) && path.startsWith("file://")) {
            try {
                path = Uri.parse(path).getPath();
            } catch (Throwable th) {
            }
        }
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            if (f.exists()) {
                // MediaTypeUtils.isVideo chooses the album method from the file path alone.
                if (MediaTypeUtils.isVideo(f.getAbsolutePath())) {
                    AlbumSaver.saveVideoFileToAlbum(this, f.getAbsolutePath());
                } else {
                    AlbumSaver.saveImageFileToAlbum(this, f.getAbsolutePath());
                }
                return;
            }
        }
        // The saved progress record for this URL, or null if it was never downloaded.
        final Progress em = DownloadManager.getInstance().get(url);
        // A finished record whose file still exists is saved straight away. If the file has been
        // deleted, control falls through to download again.
        if (em != null && em.status == Progress.FINISH && !StringUtils.isEmpty(em.filePath)) {
            File f = new File(em.filePath);
            if (f.exists()) {
                showToast("已下载");
                if (MediaTypeUtils.isVideo(f.getAbsolutePath())) {
                    AlbumSaver.saveVideoFileToAlbum(this, f.getAbsolutePath());
                } else {
                    AlbumSaver.saveImageFileToAlbum(this, f.getAbsolutePath());
                }
                return;
            }
        }
        // A task with status 5 is downloaded again only when its saved file is missing.
        if (em == null || em.status != 5 || StringUtils.isEmpty(em.filePath) || !new File(em.filePath).exists()) {
            // The request and downloadTag are prepared before either branch, so onDestroy can find
            // whichever task gets registered.
            final GetRequest<File> request = OkGo.<File>get(url);
            downloadTag = url;
            // The dialog's dismiss handler does nothing. The dialog is closed only by the
            // listener's onFinish or onError.
            showLoading("下载中...", (dialog) -> {
            });
            // Without a saved record a new task is started. With one, the same listener is
            // registered and restart() is called instead.
            if (em == null) {
                OkDownload.request(url, request)
                        .save()
                        .register(downloadListener = new DownloadListener(this) {
                            // On completion the file is saved to the album first, then the loading
                            // dialog is hidden and a toast is shown.
                            @Override
                            public void onFinish(File file, Progress progress) {
                                if (MediaTypeUtils.isVideo(file.getAbsolutePath())) {
                                    AlbumSaver.saveVideoFileToAlbum(VideoViewFullScreenActivity.this, file.getAbsolutePath());
                                } else {
                                    AlbumSaver.saveImageFileToAlbum(VideoViewFullScreenActivity.this, file.getAbsolutePath());
                                }
                                hideLoading();
                                showToast("下载完成");
                            }
                            @Override
                            public void onStart(Progress progress) {

                            }

                            @Override
                            public void onError(Progress progress) {
                                // Failure only hides the dialog and shows a toast. The record is
                                // left in place for the next attempt.
                                hideLoading();
                                showToast("下载失败");
                            }

                            @Override
                            public void onProgress(Progress progress) {

                            }

                            @Override
                            public void onRemove(Progress progress) {

                            }
                        })
                        .folder(StorageUtils.getDownloadDir())
                        .start();
            } else {
                // Reached when a record exists but its file is missing or its status differs.
                // restart() reuses the record that save() writes back.
                OkDownload.request(url, request)
                        .save()
                        .register(downloadListener = new DownloadListener(this) {
                            @Override
                            public void onFinish(File file, Progress progress) {
                                if (MediaTypeUtils.isVideo(file.getAbsolutePath())) {
                                    AlbumSaver.saveVideoFileToAlbum(VideoViewFullScreenActivity.this, file.getAbsolutePath());
                                } else {
                                    AlbumSaver.saveImageFileToAlbum(VideoViewFullScreenActivity.this, file.getAbsolutePath());
                                }
                                hideLoading();
                                showToast("下载完成");
                            }
                            @Override
                            public void onStart(Progress progress) {

                            }

                            @Override
                            public void onError(Progress progress) {
                                hideLoading();
                                showToast("下载失败");
                            }

                            @Override
                            public void onProgress(Progress progress) {

                            }

                            @Override
                            public void onRemove(Progress progress) {

                            }
                        })
                        .folder(StorageUtils.getDownloadDir())
                        .restart();
            }
        }
    }
}
