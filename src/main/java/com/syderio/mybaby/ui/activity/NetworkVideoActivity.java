/*
 * Plays a video from a url passed in the intent, with an optional toolbar title. initView rewrites
 * and percent-encodes the url, then attaches a standard controller and starts playback with
 * caching off. Back presses and lifecycle events are passed to the video view, which is released
 * when the screen is destroyed.
 */
package com.syderio.mybaby.ui.activity;

import android.net.Uri;
import android.text.TextUtils;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.widget.CacheVideoView;
import com.dueeeke.videocontroller.StandardVideoController;

public class NetworkVideoActivity extends BaseActivity {

    @BindView(R.id.video_view)
    CacheVideoView videoView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_video;
    }

    @Override
    public void initView() {
        super.initView();

        String title = getIntent().getStringExtra("title");

        if(!TextUtils.isEmpty(title)){
            setToolbarTitle(title);
        }

        String videoUrl = getIntent().getStringExtra("url");

        // With no url a toast is shown and no player is set up. The screen stays open, and the
        // lifecycle methods still call the video view.
        if(TextUtils.isEmpty(videoUrl)){
            showToast("播放地址错误");
            return;
        }

        videoUrl =  GlideUtils.buildImageUrl(videoUrl,null);

        try {
            videoUrl = Uri.encode(videoUrl, "-![.:/,%?&=]");
        } catch (Exception e) {
            e.printStackTrace();
        }

        videoView.setUrl(videoUrl);

        StandardVideoController controller = new StandardVideoController(this);
        controller.showTitleBar();

        controller.setHideDownloadButton(false); // 显示下载按钮

        videoView.setVideoController(controller);

        // Caching is turned off, so the video is always streamed from the url.
        videoView.setCacheEnabled(false);

        videoView.start();

    }

    @Override
    public void onBackPressed() {
        // The video view gets the back press first. Only when it returns false does the activity
        // handle it.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the activity's own destroy has run.
        videoView.release();
    }

}
