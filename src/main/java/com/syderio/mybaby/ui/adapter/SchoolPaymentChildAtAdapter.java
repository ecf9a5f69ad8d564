/*
 * Renders one line item of an unpaid order with its name, amount string and a currency mark;
 * LoadMoreModule adds the base adapter's paging support. mIsCost decides the styling. When it is
 * true, the plain currency symbol shows and all three texts use the first color. When it is false,
 * the symbol is prefixed with "-" and all three texts use the second color.
 */
package com.syderio.mybaby.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.GetUnpaidOrdersChildBean;

import java.util.List;

public class SchoolPaymentChildAtAdapter extends BaseQuickAdapter<GetUnpaidOrdersChildBean, BaseViewHolder> implements LoadMoreModule {

    public SchoolPaymentChildAtAdapter(List<GetUnpaidOrdersChildBean> data) {
        super(R.layout.item_school_payment_child_at, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetUnpaidOrdersChildBean bean) {
        // mAmountString is shown as it is, so the sign comes only from the tv_type mark.
        holder.setText(R.id.tv1,bean.ItemName)
                .setText(R.id.tv2,bean.mAmountString)
                .setText(R.id.tv_type, bean.mIsCost? getContext().getString(R.string.rmb):
                        "-"+getContext().getString(R.string.rmb))
                .setTextColorRes(R.id.tv_type, bean.mIsCost? R.color.school_payment_child_at_res:
                        R.color.school_payment_child_at_res_2)
                .setTextColorRes(R.id.tv1,bean.mIsCost? R.color.school_payment_child_at_res:R.color.school_payment_child_at_res_2)
                .setTextColorRes(R.id.tv2,bean.mIsCost? R.color.school_payment_child_at_res:R.color.school_payment_child_at_res_2)
        ;

    }
}
