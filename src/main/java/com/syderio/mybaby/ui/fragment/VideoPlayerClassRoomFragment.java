/*
 * Hosts the classroom video player: a CacheVideoView run by StandardVideoController3, an NVR view,
 * a danmaku overlay and a control bar, all given to VideoClassroomPresenter through
 * VideoOverlayViews. initView builds the controller, binds the presenter's listeners and danmaku
 * settings, and wires the click handlers. onLazyLoad reads the LiveCamera argument and asks the
 * presenter for live authorisation. A tap on the NVR view shows the control bar and hides it after
 * 3000 ms. A double tap or the orientation button toggles full screen based on the current
 * orientation.
 */
package com.syderio.mybaby.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.LiveCamera;
import com.syderio.mybaby.contract.VideoOverlayViews;
import com.syderio.mybaby.ui.activity.VideoClassroomActivity;
import com.syderio.mybaby.ui.activity.VideoClassroomActivityBack;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.VideoClassroomPresenter;
import com.syderio.mybaby.widget.CacheVideoView;
import com.syderio.mybaby.widget.StandardVideoController3;
import com.alvelia.app.avlibrary.R;
import com.alvelia.app.avlibrary.VideoClickSimple;
import com.alvelia.app.avlibrary.VideoControlView;
import com.alvelia.app.avlibrary.VideoViewNvr;

public class VideoPlayerClassRoomFragment extends BaseFragment<VideoOverlayViews, VideoClassroomPresenter> implements VideoOverlayViews {
    @BindView(R.id.iv_conver)
    ImageView iv_conver;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.fl_danmaku)
    FrameLayout fl_danmaku;
    /**
     * This id comes from com.syderio.mailbox.R, while the other bindings use the imported
     * avlibrary R.
     */
    @BindView(com.syderio.mailbox.R.id.video_view)
    CacheVideoView mVideoView;
    @BindView(R.id.video_nvr)
    VideoViewNvr mVideoViewNvr;

    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.video_control_view)
    VideoControlView video_control_view;

    @BindView(R.id.rl_open)
    LinearLayout rl_open;

    @BindView(R.id.tv_open_time2)
    TextView tv_open_time2;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;

    @Override
    protected VideoClassroomPresenter createPresenter() {
        return new VideoClassroomPresenter((VideoClassroomActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_player_class_room;
    }

    @Override
    public void onLazyLoad() {
        // Without arguments or a non-null "data" entry, no authorisation request is made.
        Bundle bundle = getArguments();
        if (bundle != null) {
            LiveCamera data = (LiveCamera) bundle.getSerializable("data");
            if (data != null) {
                presenter.requestLiveAuth(data.ClassName, data.CameraId);
            }
        }
    }

    @Override
    public void initView(View view) {
        // Loads the raw resource as an animated GIF into the loading image.
        Glide.with(this).asGif().load(R.raw.video_player_class_room_res).into(iv_loading);
        // controller must exist before it is attached to mVideoView and before the listeners below
        // are set on it.
        controller = new StandardVideoController3(getActivity());
        mVideoView.setVideoController(controller);
        mVideoView.setCacheEnabled(false);
        mVideoView.setScreenScaleType(3);
        // Runs after mVideoView has its controller, so getCacheVideoView and
        // getStandardVideoController already return the configured objects.
        presenter.bindVideoListener();
        presenter.initDanmakuConfig();

        // These danmu callbacks behave the same as the ones in controlClick, so the controller and
        // the control bar send and toggle danmaku in the same way.
        controller.setOnDanmuListener(new StandardVideoController3.OnDanmuListener() {
            @Override
            public void sendDanmu() {
                if (presenter != null) presenter.loadChatContent();
            }

            @Override
            public void switchDanmu(boolean checked) {
                fl_danmaku.setVisibility(checked ? View.VISIBLE : View.GONE);
            }
        });
        controller.setmVideoView(mVideoView);
        // controlClick is set when the field is declared, so it is already non-null here.
        video_control_view.setControlClick(controlClick);
        // The overlay starts hidden; only switchDanmu(true) from either listener shows it.
        fl_danmaku.setVisibility(View.GONE);

        mVideoViewNvr.setVideoClick(new VideoClickSimple(){
            @Override
            public void click(VideoViewNvr nvr) {
                video_control_view.setVisibility(View.VISIBLE);
                // Removing before posting restarts the timer; for example, taps at 0 ms and 2000
                // ms hide the bar at 5000 ms, not at 3000 ms.
                BaseApp.getMainHandler().removeCallbacks(hideControlRunnable);
                BaseApp.getMainHandler().postDelayed(hideControlRunnable, 3000L);
            }
            @Override
            public void doubleClick(VideoViewNvr nvr) {
                // Returns early when the fragment has no context.
                if (((VideoClassroomActivity) getContext()) == null) return;
                video_control_view.setVisibility(View.VISIBLE);
                // In landscape the tap exits full screen; in any other orientation it enters full
                // screen.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((VideoClassroomActivityBack) getContext()).exitFullScreen();
                } else {
                    ((VideoClassroomActivityBack) getContext()).enterFullScreen();
                }
            }
        });
    }

    /**
     * Set in initView; until then getStandardVideoController returns null.
     */
    private StandardVideoController3 controller;

    @Override
    public FrameLayout getFrameLayout() {
        return fl_danmaku;
    }

    @Override
    public TextView getTextView() {
        return tv_class_name;
    }

    @Override
    public VideoControlView getVideoControlView() {
        return video_control_view;
    }

    @Override
    public VideoViewNvr getVideoViewNvr() {
        return mVideoViewNvr;
    }

    @Override
    public StandardVideoController3 getStandardVideoController() {
        return controller;
    }

    @Override
    public CacheVideoView getCacheVideoView() {
        return mVideoView;
    }

    @Override
    public ImageView getImageView() {
        return iv_logo;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending hide before the views are torn down, so the runnable does not touch
        // a released control bar.
        BaseApp.getMainHandler().removeCallbacks(hideControlRunnable);
        super.onDestroyView();
    }
    private Runnable hideControlRunnable = new Runnable() {
        @Override
        public void run() {
            // The delayed transition animates the hide on the bar's parent, which must be a
            // ViewGroup for this cast.
            TransitionManager.beginDelayedTransition(((ViewGroup) video_control_view.getParent()));
            video_control_view.setVisibility(View.GONE);
        }
    };

    private VideoControlView.ControlClick controlClick = new VideoControlView.ControlClick() {
        @Override
        public void screenOrientation() {
            // Same null-context check and landscape toggle as the NVR double tap.
            if (((VideoClassroomActivity) getContext()) == null) return;
            video_control_view.setVisibility(View.VISIBLE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((VideoClassroomActivityBack) getContext()).exitFullScreen();
            } else {
                ((VideoClassroomActivityBack) getContext()).enterFullScreen();
            }
        }
        @Override
        public void showNext() {

        }
        @Override
        public void showLast() {

        }
        @Override
        public void sendDanmu() {
            // The presenter null check allows a send after the presenter is gone.
            if (presenter != null) presenter.loadChatContent();
        }
        @Override
        public void switchDanmu(boolean checked) {
            fl_danmaku.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    };
}
