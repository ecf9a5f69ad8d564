/*
 * Shows each ChargeDetail as a row that pairs its Name with mAmountString. The amount text arrives
 * already formatted on the item and is copied unchanged; convert does no formatting or
 * calculation.
 */
package com.syderio.mybaby.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.ChargeDetail;

import java.util.List;

public class MyOrderLogsChildAdapter extends BaseQuickAdapter<ChargeDetail, BaseViewHolder> implements LoadMoreModule {

    public MyOrderLogsChildAdapter(List<ChargeDetail> data) {
        super(R.layout.item_my_order_logs_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeDetail item) {
        helper.setText(R.id.tv1, item.Name)
                .setText(R.id.tv2, item.mAmountString);
    }
}
