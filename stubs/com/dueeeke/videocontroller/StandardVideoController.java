// Stand-in for DKPlayer's StandardVideoController (com.dueeeke.videocontroller, not served; the
// app uses a customised copy with a like/comment/share column and an info panel): a cover
// picture until playback starts, a title bar, the info texts at the bottom, the action column on
// the right and an optional download button.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Only the cover, texts, action column and download button are drawn here. DKPlayer's
 * StandardVideoController also has play and pause, a seek bar with times, a fullscreen switch and
 * a loading indicator, none of which exist here.
 */
public class StandardVideoController extends BaseVideoController {
    private final ImageView thumb;
    private final TextView titleBar;
    private final LinearLayout infoPanel;
    private final TextView titleText;
    private final TextView titleText2;
    private final TextView createTimeText;
    private final TextView remarkText;
    private final LinearLayout actionPanel;
    private final ImageView pointIcon;
    private final TextView pointCount;
    private final TextView replyCount;
    private final TextView shareCount;
    private final TextView downloadButton;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleBar = text(context);
        titleBar.setVisibility(GONE);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        infoPanel = new LinearLayout(context);
        infoPanel.setOrientation(LinearLayout.VERTICAL);
        infoPanel.setPadding(dp(12), 0, dp(80), dp(16));
        titleText = text(context);
        titleText2 = text(context);
        createTimeText = text(context);
        remarkText = text(context);
        infoPanel.addView(titleText);
        infoPanel.addView(titleText2);
        infoPanel.addView(createTimeText);
        infoPanel.addView(remarkText);
        addView(infoPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        actionPanel = new LinearLayout(context);
        actionPanel.setOrientation(LinearLayout.VERTICAL);
        actionPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        pointIcon = new ImageView(context);
        pointCount = text(context);
        replyCount = text(context);
        shareCount = text(context);
        actionPanel.addView(pointIcon, new LinearLayout.LayoutParams(dp(36), dp(36)));
        actionPanel.addView(pointCount);
        actionPanel.addView(replyCount);
        actionPanel.addView(shareCount);
        LayoutParams actionLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        actionLp.setMargins(0, 0, dp(12), dp(96));
        addView(actionPanel, actionLp);

        downloadButton = text(context);
        downloadButton.setText("下载");
        downloadButton.setVisibility(GONE);
        addView(downloadButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        mShowing = true;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private TextView text(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(dp(4), dp(4), dp(4), dp(4));
        return tv;
    }

    public ImageView getThumb() {
        return thumb;
    }

    public void setTitleText(CharSequence text) {
        titleText.setText(text);
        titleBar.setText(text);
    }

    public void setTitleText2(CharSequence text) {
        titleText2.setText(text);
    }

    public void setCreateTimeText(CharSequence text) {
        createTimeText.setText(text);
    }

    public void setRemarkText(CharSequence text) {
        remarkText.setText(text);
    }

    public void setPointCountText(int count) {
        pointCount.setText(String.valueOf(count));
    }

    public void setReplyCountText(int count) {
        replyCount.setText(String.valueOf(count));
    }

    public void setShareCountText(int count) {
        shareCount.setText(String.valueOf(count));
    }

    public void setIvPointBg(int drawableRes) {
        pointIcon.setImageResource(drawableRes);
    }

    public void setOnPointClickListener(View.OnClickListener listener) {
        pointIcon.setOnClickListener(listener);
        pointCount.setOnClickListener(listener);
    }

    public void setOnReplyClickListener(View.OnClickListener listener) {
        replyCount.setOnClickListener(listener);
    }

    public void setOnShareClickListener(View.OnClickListener listener) {
        shareCount.setOnClickListener(listener);
    }

    public void setHideDownloadButton(boolean hide) {
        downloadButton.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setDownloadClickListener(View.OnClickListener listener) {
        downloadButton.setOnClickListener(listener);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        if (playState == VideoView.STATE_PLAYING) {
            thumb.setVisibility(GONE);
        } else if (playState == VideoView.STATE_IDLE) {
            thumb.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onShowingChanged(boolean showing) {
        int v = showing ? VISIBLE : GONE;
        infoPanel.setVisibility(v);
        actionPanel.setVisibility(v);
    }

    /** Visibility of the info and action panels. */
    public void setPanelsVisibility(int visibility) {
        infoPanel.setVisibility(visibility);
        actionPanel.setVisibility(visibility);
    }

    public void showTitleBar() {
        titleBar.setVisibility(VISIBLE);
    }
}
