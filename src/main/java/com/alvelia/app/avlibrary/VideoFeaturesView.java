/*
 * Inflates a row of five feature icons plus their text labels, and passes icon taps to a
 * VideoFeature callback that the caller supplies through setVideoFeature. Until a callback is set,
 * taps do nothing. setVideoStatus sets each icon's background and enabled state from a
 * VideoViewNvr status, and it can be called again whenever the status changes. Whether the voice
 * icon is usable also depends on VssClientHelper.isWcs(), both here at construction and in the
 * status-1 branch.
 */
package com.alvelia.app.avlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvelia.app.vsslibrary.VssClientHelper;

public class VideoFeaturesView extends ConstraintLayout implements View.OnClickListener{

    private View controlView;
    private ImageView voiceView;
    private View takePictureView;
    private View videoRecordView;
    private View playbackView;

    public VideoFeaturesView(Context context) {
        this(context, null);
    }

    public VideoFeaturesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFeaturesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.video_features_view, this, true);
        controlView = findViewById(R.id.feature_direction);
        voiceView = (ImageView) findViewById(R.id.feature_voice);
        takePictureView = findViewById(R.id.feature_camera);
        videoRecordView = findViewById(R.id.feature_movie);
        playbackView = findViewById(R.id.feature_long_video);
        controlView.setOnClickListener(this);
        voiceView.setOnClickListener(this);
        takePictureView.setOnClickListener(this);
        videoRecordView.setOnClickListener(this);
        playbackView.setOnClickListener(this);
        findViewById(R.id.tv_feature_voice).setOnClickListener(this);
        findViewById(R.id.tv_feature_camera).setOnClickListener(this);
        findViewById(R.id.tv_feature_long_video).setOnClickListener(this);
        findViewById(R.id.tv_feature_movie).setOnClickListener(this);
        findViewById(R.id.tv_feature_direction).setOnClickListener(this);
        // Sets the voice icon's starting state before any setVideoStatus call; later status
        // updates may override it.
        if (VssClientHelper.isWcs()) {
            voiceView.setBackgroundResource(R.drawable.live_talk_2x);
            voiceView.setEnabled(true);
        } else {
            voiceView.setBackgroundResource(R.drawable.live_talk_disable_2x);
            voiceView.setEnabled(false);
        }
    }

    /**
     * Null until setVideoFeature is called; onClick checks for this before every dispatch.
     */
    private VideoFeature mVideoFeature;

    public void setVideoFeature(VideoFeature videoFeature) {
        mVideoFeature = videoFeature;
    }

    /**
     * The same interface is used by VideoFeaturesView21. This view only calls control, voiceTalk,
     * takePicture, videoRecord and playback; the zoom methods are called from VideoFeaturesView21.
     */
    public interface VideoFeature {
        public void control(View view);

        public void voiceTalk(View view);

        public void takePicture(View view);

        public void videoRecord(View view);

        public void playback(View view);

        public void ptzZoomIn(View view);

        public void ptzZoomOut(View view);

        public void ptzStop(View view);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that arrive before a callback is registered, so no callback method ever
        // sees a null receiver.
        if(mVideoFeature==null){
            return;
        }
        // Dispatches on the view id. An icon disabled by setVideoStatus or the isWcs check does
        // not perform clicks, so its callback is not reached.
        if (v.getId() == R.id.feature_camera) {
            mVideoFeature.takePicture(v);
        } else if (v.getId() == R.id.feature_long_video) {
            mVideoFeature.playback(v);
        } else if (v.getId() == R.id.feature_movie) {
            mVideoFeature.videoRecord(v);
        } else if (v.getId() == R.id.feature_direction) {
            mVideoFeature.control(v);
        } else if (v.getId() == R.id.feature_voice) {
            mVideoFeature.voiceTalk(v);
        }
    }


    /**
     * Each call resets all five icons according to one of three cases: status 0, status 1, or any
     * other value.
     */
    public void setVideoStatus(VideoViewNvr nvr) {
        // Status 0 disables every icon and gives each one its disabled drawable.
        if (nvr.status == 0) {
            controlView.setBackgroundResource(R.drawable.live_play_ptz_disable_2x);
            controlView.setEnabled(false);
            voiceView.setBackgroundResource(R.drawable.live_talk_disable_2x);
            voiceView.setEnabled(false);
            takePictureView.setBackgroundResource(R.drawable.live_play_screenshot_dis_2x);
            takePictureView.setEnabled(false);
            videoRecordView.setBackgroundResource(R.drawable.live_video_disable_2x);
            videoRecordView.setEnabled(false);
            playbackView.setBackgroundResource(R.drawable.live_icn_sd_dis_2x);
            playbackView.setEnabled(false);
        } else if (nvr.status == 1) {
            controlView.setBackgroundResource(R.drawable.live_play_ptz_2x);
            controlView.setEnabled(true);
            if(VssClientHelper.isWcs()) {
                voiceView.setBackgroundResource(R.drawable.live_talk_2x);
                voiceView.setEnabled(true);
            }
            takePictureView.setBackgroundResource(R.drawable.features_take_picture);
            takePictureView.setEnabled(true);
            videoRecordView.setBackgroundResource(R.drawable.live_video_2x);
            videoRecordView.setEnabled(true);
            playbackView.setBackgroundResource(R.drawable.features_play_record);
            playbackView.setEnabled(true);
        } else {
            controlView.setBackgroundResource(R.drawable.live_play_ptz_disable_2x);
            controlView.setEnabled(false);
            voiceView.setBackgroundResource(R.drawable.live_talk_disable_2x);
            voiceView.setEnabled(false);
            takePictureView.setBackgroundResource(R.drawable.features_take_picture);
            takePictureView.setEnabled(true);
            videoRecordView.setBackgroundResource(R.drawable.live_video_start_2x);
            videoRecordView.setEnabled(true);
            playbackView.setBackgroundResource(R.drawable.live_icn_sd_dis_2x);
            playbackView.setEnabled(false);
        }
    }


}
