/*
 * Shows album page photos as a grid of thumbnails for choosing a replacement. Each cell is
 * labelled with its page number and shows either a replace marker, for the photo currently being
 * replaced, or a checkbox. Tapping a thumbnail hands the item's PhotoId and ImgPath to
 * AlbumPhotoPresenter2.postAlbumEvent, which takes over from there.
 */
package com.syderio.mybaby.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.AlbumPagePhoto;
import com.syderio.mybaby.ui.presenter.AlbumPhotoPresenter2;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;

import java.util.ArrayList;

public class AlbumMadePictureReplaceRecycleViewAdapter extends BaseQuickAdapter<AlbumPagePhoto, BaseViewHolder> implements LoadMoreModule {
    /**
     * Id of the photo being replaced; it is compared with each item's PhotoId to decide which cell
     * shows the replace marker.
     */
    private String currentPhotoId;
    private AlbumPhotoPresenter2 presenter;

    public AlbumMadePictureReplaceRecycleViewAdapter(ArrayList<AlbumPagePhoto> data, String currentPhotoId, AlbumPhotoPresenter2 presenter) {
        super(R.layout.album_made_photo_select_page_item, data);
        this.currentPhotoId = currentPhotoId;
        this.presenter = presenter;
    }


    @Override
    protected void convert(BaseViewHolder helper, final AlbumPagePhoto item) {
        if (item == null) return;

        // PageIndex is zero-based, so PageIndex 0 is shown as 第1页 and PageIndex 4 as 第5页.
        helper.setText(R.id.tv_album, "第" + (item.PageIndex + 1) + "页");

        // The height is set so each cell is a fifth of the screen width after 40dp of margins. For
        // example, a 1080 px wide screen at density 3 gives (1080 − 120) / 5 = 192 px.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) helper.getView(R.id.iv_preview).getLayoutParams();

        // Five previews per row
        layoutParam.height = (ResourceUtils.getScreenWidth() - ResourceUtils.dp2px(40)) / 5;
        // Loads a 200-size thumbnail URL built from ImgPath and shows default_img until the image
        // arrives or if it fails.
        GlideUtils.getInstance().loadImageWithOptions(getContext(), GlideUtils.buildImageUrl(item.ImgPath, 200), 2, 5, (ImageView) helper.getView(R.id.iv_preview), R.drawable.default_img);


        // Only the item whose PhotoId equals currentPhotoId shows the replace label with its
        // checkbox hidden; a null currentPhotoId gives every cell a checkbox.
        if (currentPhotoId != null && currentPhotoId.equals(item.PhotoId)) {
            helper.getView(R.id.tv_replace).setVisibility(View.VISIBLE);
            helper.getView(R.id.cb_check).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_replace).setVisibility(View.GONE);
            helper.getView(R.id.cb_check).setVisibility(View.VISIBLE);
        }
        // A tap passes the item to the presenter unless the early-return check below matches, so
        // the presenter, not this adapter, carries out the choice.
        helper.getView(R.id.iv_preview).setOnClickListener(v -> {
            if (currentPhotoId != null && currentPhotoId.equals(item.ImgPath)) {
                return;
            }
            presenter.postAlbumEvent(item.PhotoId, item.ImgPath);
        });
    }

}
