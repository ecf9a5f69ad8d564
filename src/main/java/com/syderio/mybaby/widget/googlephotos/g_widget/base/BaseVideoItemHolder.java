/*
 * Binds one Video to a square grid cell: cover thumbnail, check state, a scale animation for
 * selection, and a duration badge shown as minutes and seconds. The cell size is fixed once in the
 * constructor, and bind sets every bound view again on each reuse.
 */
package com.syderio.mybaby.widget.googlephotos.g_widget.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.view.ViewPropertyAnimator;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.data.Video;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.widget.common.util.ImageLoader;
import com.syderio.mybaby.widget.common.util.ScreenUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class BaseVideoItemHolder extends RecyclerView.ViewHolder {
    private final ImageView thumbnail;
    private final ImageView checkIcon;
    private TextView durationText;
    private RelativeLayout container;
    private int itemSize;
    private ViewPropertyAnimator animator;

    public BaseVideoItemHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.iv_thumbnail);
        checkIcon = itemView.findViewById(R.id.check_icon);
        durationText = itemView.findViewById(R.id.tv_duration);
        container = itemView.findViewById(R.id.rl_overlay);

        // Uses the same four-per-row formula as the photo holder: screen width minus 36dp, divided
        // by 4.
        itemSize = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dp2px(36)) / 4;
        itemView.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
    }

    public void setCheckVisible(boolean visible) {
        if (visible) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space so the cell layout stays fixed.
            checkIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 选中/取消时缩放动画；首次调用只创建动画对象
     */
    private void animateSelection(Video video) {
        // The first call only builds the animator, so a holder's first bind never animates; later
        // binds scale to 0.9 when selected or back to 1.0 over 200 ms.
        if (animator == null) {
            animator = ViewPropertyAnimator.animate(thumbnail);
        } else {
            if (video.isSelected()) {
                animator.scaleX(0.9f).scaleY(0.9f).setDuration(200);
            } else {
                animator.scaleX(1.0f).scaleY(1.0f).setDuration(200);
            }
            animator.start();
        }
    }

    public void bind(Video child) {
        checkIcon.setSelected(child.isSelected());
        //选中缩放动画反馈
        animateSelection(child);

        //视频时长，小时折算为分钟，显示为 mm:ss
        if (StringUtils.isEmpty(child.getLenthTime()) || child.getLenthTime().length() <= 7) {
            // Null or empty values, and strings of seven characters or fewer, show 00:00; only
            // longer strings are parsed as hh:mm:ss.
            durationText.setText("00:00");
        } else {
            Date date = TimeUtils.string2Date(child.getLenthTime(), new SimpleDateFormat("hh:mm:ss"));
            Calendar cd = Calendar.getInstance();
            cd.setTime(date);
            int h = cd.get(Calendar.HOUR);
            int m = cd.get(Calendar.MINUTE);
            int s = cd.get(Calendar.SECOND);
            // Hours are folded into minutes, so 01:02:03 gives h 1, m 2 and s 3, and is shown as
            // 62:03.
            if (h > 0) {
                m = m + h * 60;
            }
            // Single digits get a leading zero; minutes can run past two digits for long videos.
            durationText.setText((m < 10 ? "0" + m : String.valueOf(m)) + ":" + (s < 10 ? "0" + s : String.valueOf(s)));
        }

        //封面路径
        String url = "";
        // Without a cover path the loader gets an empty url; otherwise the path goes through
        // buildImageUrl first.
        if (!TextUtils.isEmpty(child.getCoverPath())) {
            url = GlideUtils.buildImageUrl(child.getCoverPath(), 0);
        }
        //图片加载
        ImageLoader.loadImage(thumbnail.getContext(), url, thumbnail);
    }
}
