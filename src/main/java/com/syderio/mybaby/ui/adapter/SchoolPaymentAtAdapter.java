/*
 * Renders each unpaid payment entry as a card with name, amount, period and creation time, plus a
 * nested list of its line items. LoadMoreModule adds the base adapter's paging support. IsExpired
 * switches the status label and its background and hides the pay button and a divider. The nested
 * adapter is cached on the bean, so rebinding a card reuses it instead of creating a new one.
 */
package com.syderio.mybaby.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.SchoolPaymentAtAdapterBean;
import com.syderio.mybaby.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class SchoolPaymentAtAdapter extends BaseQuickAdapter<SchoolPaymentAtAdapterBean, BaseViewHolder> implements LoadMoreModule {

    public SchoolPaymentAtAdapter(List<SchoolPaymentAtAdapterBean> data) {
        super(R.layout.item_school_payment_at, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SchoolPaymentAtAdapterBean bean) {
        // showMoney and showTime are shown as stored; only CreatedTime is formatted here, through
        // formatRecentTime.
        holder.setText(R.id.tv_name,bean.name)
                .setText(R.id.tv_money,bean.showMoney)
                .setText(R.id.tv_time,bean.showTime)
                .setText(R.id.tv_createTime,TimeFormatUtils.formatRecentTime(bean.CreatedTime))
                .setText(R.id.tv_nopay,bean.IsExpired?"已过期":"待缴费")
                .setBackgroundResource(R.id.tv_nopay,bean.IsExpired?R.drawable.school_payment_at_res_2:
                        R.drawable.school_payment_at_res)
                .setGone(R.id.tv_goto_pay,bean.IsExpired)
                .setGone(R.id.v_line2,bean.IsExpired)
        ;
        // Created once per bean with an empty list and kept on the bean, so the data set on it
        // outlives view recycling.
        if(bean.childAtAdapter==null) {
            bean.childAtAdapter = new SchoolPaymentChildAtAdapter(new ArrayList<>());
        }
        RecyclerView recyclerview = holder.getView(R.id.rv_child);
        // A new LinearLayoutManager is set on each bind because the RecyclerView may come from a
        // recycled card.
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(bean.childAtAdapter);
    }
}
