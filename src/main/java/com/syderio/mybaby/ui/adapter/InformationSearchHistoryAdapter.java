/*
 * Shows each search history string as the only text of one row in the fixed history item layout,
 * with the adapter's load-more support attached.
 */
package com.syderio.mybaby.ui.adapter;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class InformationSearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    public InformationSearchHistoryAdapter(List<String> list) {
        super(R.layout.item_information_search_history, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text, item);
    }
}
