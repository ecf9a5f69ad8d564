/*
 * Shows each entry as its name followed by a full-width colon, then its content, in a fixed row
 * layout. Load-more support comes from the base adapter's module.
 */
package com.syderio.mybaby.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.DanmuFraAdapterBean;

import java.util.List;

public class DanmuFraAdapter extends BaseQuickAdapter<DanmuFraAdapterBean, BaseViewHolder> implements LoadMoreModule {

    public DanmuFraAdapter(List<DanmuFraAdapterBean> data) {
        super(R.layout.item_danmu_fra, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DanmuFraAdapterBean item) {
        holder.setText(R.id.tv_name, item.name + "：")
                .setText(R.id.tv_content, item.content);
    }

}
