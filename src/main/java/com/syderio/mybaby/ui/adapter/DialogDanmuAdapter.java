/*
 * Binds plain strings into the tv_danmu view of whatever row layout the caller passes in, so that
 * layout must contain that view. Load-more support comes from the base adapter's module.
 */
package com.syderio.mybaby.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mailbox.R;

import java.util.List;

public class DialogDanmuAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    public DialogDanmuAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_danmu, item);
    }

}
