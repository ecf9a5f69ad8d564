/*
 * Inflates a smaller toolbar with take-picture, record, zoom-in and zoom-out buttons. It reuses
 * the VideoFeaturesView.VideoFeature callback, set through setVideoFeature. Picture and record are
 * wired as clicks. The two zoom buttons are wired as touches instead, so pressing one starts a
 * zoom and lifting the finger sends ptzStop. Until a callback is set, clicks and touches are
 * dropped.
 */
package com.alvelia.app.avlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class VideoFeaturesView21 extends FrameLayout implements View.OnClickListener,View.OnTouchListener{

    private View takePictureView;
    private View videoRecordView;
    private View ptzZoomInView;
    private View ptzZoomOutView;

    public VideoFeaturesView21(Context context) {
        this(context, null);
    }

    public VideoFeaturesView21(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFeaturesView21(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.video_features_view21, this, true);
        takePictureView = findViewById(R.id.feature_camera);
        videoRecordView = findViewById(R.id.feature_movie);
        ptzZoomInView = findViewById(R.id.ptz_zoomin);
        ptzZoomOutView = findViewById(R.id.ptz_zoomout);
        takePictureView.setOnClickListener(this);
        videoRecordView.setOnClickListener(this);
        // Uses touch rather than click listeners so that both the press and the release of a zoom
        // button are seen.
        ptzZoomInView.setOnTouchListener(this);
        ptzZoomOutView.setOnTouchListener(this);
    }

    /**
     * Null until setVideoFeature is called; both onClick and onTouch return early while it is
     * unset.
     */
    private VideoFeaturesView.VideoFeature mVideoFeature;

    public void setVideoFeature(VideoFeaturesView.VideoFeature videoFeature) {
        mVideoFeature = videoFeature;
    }


    @Override
    public void onClick(View v) {
        if(mVideoFeature==null){
            return;
        }
        // Only feature_camera and feature_movie are registered for clicks in the constructor, so
        // those two branches are the ones that run here.
        if (v.getId() == R.id.feature_camera) {
            mVideoFeature.takePicture(v);
        } else if (v.getId() == R.id.feature_long_video) {
            mVideoFeature.playback(v);
        } else if (v.getId() == R.id.feature_movie) {
            mVideoFeature.videoRecord(v);
        } else if (v.getId() == R.id.feature_direction) {
            mVideoFeature.control(v);
        } else if (v.getId() == R.id.ptz_zoomin) {
            mVideoFeature.ptzZoomIn(v);
        } else if (v.getId() == R.id.ptz_zoomout) {
            mVideoFeature.ptzZoomOut(v);
        }
    }

    // Zooms while a zoom button is held down and stops when it is released.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(mVideoFeature==null){
            return false;
        }
        // Masking removes the pointer-index bits. For example, a second finger lifting reports
        // ACTION_POINTER_UP combined with its index, and after masking it matches the
        // ACTION_POINTER_UP case.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if(v==ptzZoomInView){
                    mVideoFeature.ptzZoomIn(v);
                }else if(v==ptzZoomOutView){
                    mVideoFeature.ptzZoomOut(v);
                }
                // Returning true on the down event keeps the rest of the gesture coming to this
                // listener, so the matching up event reaches ptzStop.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Sends one ptzStop for whichever zoom button is released, whether the first or a
                // later finger lifts.
                mVideoFeature.ptzStop(v);
                return true;
        }
        // Other actions, such as moves, are not consumed.
        return false;
    }

}
