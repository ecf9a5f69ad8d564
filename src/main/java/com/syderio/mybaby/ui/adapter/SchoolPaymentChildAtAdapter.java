package com.syderio.mybaby.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.model.bean.GetUnpaidOrdersChildBean;

import java.util.List;

/**
 * Lists the fee items of one payment.
 */
public class SchoolPaymentChildAtAdapter extends BaseQuickAdapter<GetUnpaidOrdersChildBean, BaseViewHolder> implements LoadMoreModule {

    public SchoolPaymentChildAtAdapter(List<GetUnpaidOrdersChildBean> data) {
        super(2131558937, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetUnpaidOrdersChildBean bean) {
        // mIsCost picks one colour for all three texts. Items that are not costs get a "-" before
        // the same string.
        holder.setText(2131363661,bean.ItemName)
                .setText(2131363662,bean.mAmountString)
                .setText(2131364200, bean.mIsCost? getContext().getString(2131886828):
                        "-"+getContext().getString(2131886828))
                .setTextColorRes(2131364200, bean.mIsCost? 2131099831:
                        2131100010)
                .setTextColorRes(2131363661,bean.mIsCost? 2131099831:2131100010)
                .setTextColorRes(2131363662,bean.mIsCost? 2131099831:2131100010)
        ;

    }
}
