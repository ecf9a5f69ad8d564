/*
 * Binds a load-more capable list of image URL strings, loading each one into the img_slideshow
 * view of the item_slideshow_benner layout through GlideUtils with a default placeholder.
 */
package com.syderio.mybaby.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvelia.app.avlibrary.R;
import com.syderio.mybaby.util.GlideUtils;

import java.util.List;

public class SchoolIntroducDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    public SchoolIntroducDetailAdapter(List<String> data) {
        // The given list becomes the adapter's item list, one row per URL.
        super(R.layout.item_slideshow_benner,data);
    }

    /**
     * Called per item to bind it; getContext() supplies the Context for the image load.
     */
    @Override
    protected void convert(BaseViewHolder helper, String imageUrl) {
        GlideUtils.getInstance().loadImageWithDiskCache(getContext(),
                GlideUtils.buildImageUrl(imageUrl,200), 2, 4,
                R.drawable.default_image, true,-5, helper.getView(R.id.img_slideshow));
    }


}
