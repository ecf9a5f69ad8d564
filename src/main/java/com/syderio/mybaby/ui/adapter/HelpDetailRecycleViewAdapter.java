/*
 * Shows help-detail media paths through BaseQuickAdapter. Each path is loaded into an image view,
 * and a play icon is shown when the path is a video. The constructor builds a LocalMedia list from
 * the same paths, and each bind records the item's full URL in playUris.
 */
package com.syderio.mybaby.ui.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 帮助详情
 */
public class HelpDetailRecycleViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements DraggableModule, LoadMoreModule {
    /**
     * Stays null when the constructor receives null data. Otherwise it holds one entry per path,
     * with the same URL set as both path and real path.
     */
    private List<LocalMedia> mediaList;

    public HelpDetailRecycleViewAdapter(List<String> data) {
        super(R.layout.item_help_detail, data);
        if (data != null) {
            mediaList = new ArrayList<>();
            for (String s : data) {
                LocalMedia media = new LocalMedia();
                media.setPath(GlideUtils.buildImageUrl(s, 0));
                media.setRealPath(GlideUtils.buildImageUrl(s, 0));
                mediaList.add(media);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null entry is skipped, and its row keeps whatever the reused view showed before.
        if (item == null) {
            return;
        }
        GlideUtils.getInstance().loadImage(getContext(), GlideUtils.buildImageUrl(item, 0), (ImageView) helper.getView(R.id.iv_content));

        // The contains check keeps each URL only once, because Uri equality compares the string
        // forms.
        if (playUris != null && !playUris.contains(Uri.parse(GlideUtils.buildImageUrl(item, 0)))) {
            playUris.add(Uri.parse(GlideUtils.buildImageUrl(item, 0)));
        }
        if (MediaTypeUtils.isVideo(item)) {
            helper.getView(com.alvelia.app.avlibrary.R.id.iv_play).setVisibility(View.VISIBLE);
        } else {
            helper.getView(com.alvelia.app.avlibrary.R.id.iv_play).setVisibility(View.GONE);
        }
    }

    /**
     * Grows as rows are bound, so it holds only the items shown so far, in first-bind order.
     */
    List<Uri> playUris = new ArrayList<>();

}
