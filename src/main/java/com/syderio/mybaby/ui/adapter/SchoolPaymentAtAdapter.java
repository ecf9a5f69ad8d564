package com.syderio.mybaby.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.model.bean.SchoolPaymentAtAdapterBean;
import com.syderio.mybaby.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one payment per row, with its fee items in a nested list. Expired payments swap the status
 * text and background and hide two views.
 */
public class SchoolPaymentAtAdapter extends BaseQuickAdapter<SchoolPaymentAtAdapterBean, BaseViewHolder> implements LoadMoreModule {

    public SchoolPaymentAtAdapter(List<SchoolPaymentAtAdapterBean> data) {
        super(2131558936, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SchoolPaymentAtAdapterBean bean) {
        holder.setText(2131363952,bean.name)
                .setText(2131363940,bean.showMoney)
                .setText(2131364157,bean.showTime)
                .setText(2131363811,TimeFormatUtils.formatRecentTime(bean.CreatedTime))
                .setText(2131363973,bean.IsExpired?"已过期":"待缴费")
                .setBackgroundResource(2131363973,bean.IsExpired?2131232261:
                        2131232260)
                .setGone(2131363872,bean.IsExpired)
                .setGone(2131364247,bean.IsExpired)
        ;
        // The child adapter is created once per bean and stored on it, so rebinding the row reuses
        // the same adapter and its data. It starts with an empty list.
        if(bean.childAtAdapter==null) {
            bean.childAtAdapter = new SchoolPaymentChildAtAdapter(new ArrayList<>());
        }
        RecyclerView recyclerview = holder.getView(2131363371);
        // A new LayoutManager is set on every bind, because a RecyclerView's layout manager cannot
        // be shared between views.
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(bean.childAtAdapter);
    }
}
