/*
 * Shows a grid of album photos. Each cell can be tapped to preview the photos or ticked to select
 * one, and the ticked state lives in each AlbumMadePersonalPhoto's selected flag. convert binds
 * every cell, hooks the image to a full-screen preview of the whole list and hooks the check view
 * to toggleSelection. toggleSelection enforces the limit read from
 * AlbumMadePicSelectMainFragment's static maxCount and selectedCount. It reports each change by
 * posting a MessageEvent on the default EventBus and never changes the count itself. The last
 * photo ticked and its two views are remembered so clearSelection can untick it later, and the
 * photo matching currentPath can never be toggled.
 */
package com.syderio.mybaby.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.fragment.AlbumMadePicSelectMainFragment;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.AnimUtils;
import com.luck.picture.lib.utils.StyleUtils;
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AlbumMadePictureSelectorRecycleViewAdapter extends BaseQuickAdapter<AlbumMadePersonalPhoto, BaseViewHolder> implements LoadMoreModule {

    /**
     * These three fields hold the views and photo of the most recent tick; clearSelection reaches
     * only these, not earlier selections.
     */
    private ImageView selectedImageView;
    private TextView selectedTextView;
    private AlbumMadePersonalPhoto selectedPhoto;
    /**
     * This is the path of the photo already in use. Its cell gets an overlay and no check view,
     * and it ignores toggles; a null path disables this.
     */
    private String currentPath;
    public  AlbumMadePictureSelectorRecycleViewAdapter(ArrayList<AlbumMadePersonalPhoto> data,String path) {
        super(R.layout.item_merge_select_image, data);
        this.currentPath = path;
    }

    /**
     * Flips one photo's flag and restyles the cell in place rather than rebinding it. Unticking
     * applies the ps_color_20 filter and posts 30031 with -1.
     */
    private void toggleSelection(AlbumMadePersonalPhoto media, BaseViewHolder holder, View v) {

        if(currentPath != null && currentPath.equals(media.ImgPath))
            return;

        if (media.selected) {
            // 取消选中
            media.selected = false;
            holder.getView(R.id.check).setSelected(false);

            ((ImageView) holder.getView(R.id.ivSelectPicture)).setColorFilter(StyleUtils.getColorFilter(
                    getContext(), R.color.ps_color_20));

            EventBus.getDefault().post(new MessageEvent(30031, -1));
        } else {
            // 选中
            if (AlbumMadePicSelectMainFragment.maxCount == 1) {
                EventBus.getDefault().post(new MessageEvent(30039));
                // 清除其他选中
                for (int i = 0; i < getData().size(); i++) {
                    if (getData().get(i).selected) {
                        getData().get(i).selected = false;
                        notifyItemChanged(i);
                    }
                }
            } else if (AlbumMadePicSelectMainFragment.selectedCount >= AlbumMadePicSelectMainFragment.maxCount) {
                ((BaseActivity) getContext()).showOneButtonDialog("最多只能选择" + AlbumMadePicSelectMainFragment.maxCount + "张照片", "确定", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) getContext()).dismissOneButtonDialog();
                    }
                });
                return;
            }

            media.selected = true;
            holder.getView(R.id.check).setSelected(true);
            AnimUtils.selectZoom(holder.getView(R.id.ivSelectPicture));
            ((ImageView) holder.getView(R.id.ivSelectPicture)).setColorFilter(StyleUtils.getColorFilter(
                    getContext(), R.color.ps_color_80));

            // These are saved so clearSelection can later revert this exact cell.
            selectedImageView = holder.getView(R.id.ivSelectPicture);
            selectedTextView = holder.getView(R.id.check);
            selectedPhoto = media;
            EventBus.getDefault().post(new MessageEvent(30031, 1));
        }

    }
    @Override
    protected void convert(BaseViewHolder helper, AlbumMadePersonalPhoto myAlbumInfo) {

        if (myAlbumInfo == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the marker's space in the layout.
        if(myAlbumInfo.IsJoin == 1)
            helper.getView(R.id.iv_current_select_photo).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.iv_current_select_photo).setVisibility(View.INVISIBLE);

        if(currentPath != null && currentPath.equals(myAlbumInfo.ImgPath)){
            helper.getView(R.id.current_select_bg_modal).setVisibility(View.VISIBLE);
            helper.getView(R.id.check).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.current_select_bg_modal).setVisibility(View.GONE);
            helper.getView(R.id.check).setVisibility(View.VISIBLE);
        }

        // 动态设置图片高度，一行五张
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.ivSelectPicture)
                .getLayoutParams();
        // On a 1080px screen at 3x density, 40dp is 120px, so each cell is (1080 - 120) / 5 =
        // 192px high.
        layoutParams.height = (ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(40)) / 5;

        GlideUtils.getInstance().loadImageWithOptions(getContext(),GlideUtils.buildImageUrl(myAlbumInfo.ImgPath,200),
                2, 5, helper.getView(R.id.ivSelectPicture),R.drawable.default_img);


        updateSelectState(myAlbumInfo.selected, helper.getView(R.id.check), helper.getView(R.id.ivSelectPicture));
        // The preview holds every photo in the adapter, not only ticked ones, with each path built
        // using 0.
        helper.getView(R.id.ivSelectPicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<LocalMedia> imagesList = new ArrayList<>();
                Integer position = 0;
                // The loop never breaks, so with duplicate paths the last match wins: for paths A,
                // B, A, tapping either A starts at index 2.
                for (int i = 0; i < getData().size(); i++) {
                    if(getData().get(i).ImgPath.equals(myAlbumInfo.ImgPath)) {
                        position = i;
                    }
                    LocalMedia media = new LocalMedia();
                    media.setPath(GlideUtils.buildImageUrl(getData().get(i).ImgPath,0));
                    media.setRealPath(GlideUtils.buildImageUrl(getData().get(i).ImgPath,0));
                    media.setOriginalPath(GlideUtils.buildImageUrl(getData().get(i).ImgPath,0));
                    imagesList.add(media);
                }
                PreviewBuilder.from(((Activity) getContext())).setImgs(imagesList).setCurrentIndex(position).setProgressColor(R.color.album_made_picture_selector_recycle_view_res).setType(PreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });

        helper.getView(R.id.check).setOnClickListener(v -> toggleSelection(myAlbumInfo,helper,v));

    }

    //更新选中状态
    public void updateSelectState(boolean selected, TextView textView, ImageView imageView) {
        if (textView.isSelected() != selected) {
            textView.setSelected(selected);

            if (selected) {
                imageView.setColorFilter(StyleUtils.getColorFilter(
                        getContext(), com.syderio.mailbox.R.color.ps_color_80));
            } else {
                imageView.setColorFilter(StyleUtils.getColorFilter(
                        getContext(), com.syderio.mailbox.R.color.ps_color_20));
            }
        }

    }

    /**
     * Unticks only the remembered photo and, unlike toggleSelection, posts no event.
     */
    public void clearSelection() {
        if (selectedPhoto != null && selectedPhoto.selected) {
            selectedPhoto.selected = false;
            updateSelectState(selectedPhoto.selected, selectedTextView, selectedImageView);
        }

    }
}
