/*
 * Binds one PhotoItem to a fixed-size square grid cell: thumbnail image, check state, a short
 * scale animation for selection, and a label badge. The size is fixed once in the constructor.
 * bind runs on each reuse and sets every bound view again, so nothing carries over from the
 * previous item.
 */
package com.syderio.mybaby.widget.googlephotos.g_widget.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.view.ViewPropertyAnimator;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.widget.common.util.ImageLoader;
import com.syderio.mybaby.widget.common.util.ScreenUtils2;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class BasePhotoItemHolder extends RecyclerView.ViewHolder {
    private final RoundedImageView thumbnail;
    private final ImageView checkIcon;
    private final RelativeLayout labelContainer;
    private final TextView labelText;
    private RelativeLayout overlayLayout;
    private int itemSize;
    private ViewPropertyAnimator scaleAnimator;

    public BasePhotoItemHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.iv_thumbnail);
        checkIcon = itemView.findViewById(R.id.check_icon);
        labelContainer = itemView.findViewById(R.id.label_container);
        labelText = itemView.findViewById(R.id.label_text);
        overlayLayout = itemView.findViewById(R.id.rl_overlay);

        // Four cells per row after 36dp of total spacing; for example, a width of 1080 px at
        // density 3 gives (1080 - 108) / 4 = 243 px per side.
        itemSize = (ScreenUtils2.getScreenWidth() - ScreenUtils2.dp2px(36)) / 4;
        itemView.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
    }

    /**
     * 英文标签翻译为中文名
     */
    private String translateLabel(String label) {
        // Known codes map to a display name; null or any other code gives an empty string, which
        // bind treats as no label.
        if (label == null) return "";
        switch (label) {
            case "SCIENCE_DISCOVERY": return "科学发现";
            case "READING_EXPRESSION": return "阅读表达";
            case "OTHER": return "其他";
            case "SPORTS_HEALTH": return "运动健康";
            case "ART_EXPLORATION": return "艺术探索";
            case "LIFE_EXPERIENCE": return "生活体验";
            default: return "";
        }
    }

    public void setCheckVisible(boolean visible) {
        if (visible) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the cell layout does not shift
            // when the icon is shown or hidden.
            checkIcon.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 选中时缩放到0.9，取消时恢复到1.0；首次调用只创建动画对象
     */
    private void animateSelection(PhotoItem photoItem) {
        // Because the first call only builds the animator, the first bind of a holder shows no
        // scale change; later binds animate to 0.9 or back to 1.0 over 200 ms.
        if (scaleAnimator == null) {
            scaleAnimator = ViewPropertyAnimator.animate(thumbnail);
        } else {
            if (photoItem.isSelected()) {
                scaleAnimator.scaleX(0.9f).scaleY(0.9f).setDuration(200);
            } else {
                scaleAnimator.scaleX(1.0f).scaleY(1.0f).setDuration(200);
            }
            scaleAnimator.start();
        }
    }

    public void bind(PhotoItem child) {
        //是否选中
        checkIcon.setSelected(child.isSelected());

        //选中缩放动画反馈
        animateSelection(child);

        //照片路径
        String url = "";
        // A null or empty thumbnail path is passed on as the empty string.
        if (!StringUtils.isEmpty(child.getTHUMBNAILPATH())) {
            url = child.getTHUMBNAILPATH();
        }
        //图片加载
        ImageLoader.loadImage(thumbnail.getContext(), GlideUtils.buildImageUrl(url, 0), thumbnail);

        //标签显示
        if (child.getLabel() == null || StringUtils.isEmpty(child.getLabel())) {
            labelText.setVisibility(View.GONE);
        } else {
            // A label code that translateLabel does not know also hides the text, the same as
            // having no label.
            String labelName = translateLabel(child.getLabel());
            if (!StringUtils.isEmpty(labelName)) {
                labelText.setText(labelName);
                labelText.setVisibility(View.VISIBLE);
            } else {
                labelText.setVisibility(View.GONE);
            }
        }

        // The container's visibility depends only on TYPE being 4, separately from whether the
        // label text inside it is shown.
        if (child.getTYPE()==4) {
            labelContainer.setVisibility(View.VISIBLE);
        }else {
            labelContainer.setVisibility(View.GONE);
        }
    }
}
