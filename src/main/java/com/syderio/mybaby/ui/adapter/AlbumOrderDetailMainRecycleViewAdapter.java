/*
 * Shows album orders with cover, name, order number, quantity, payment time and amount, and maps
 * each order's State to a status label with its own rounded background. The amount goes through
 * formatAmount. formatAmount parses the number, divides it by 100 and prints it with at most two
 * decimals and no grouping separators.
 */
package com.syderio.mybaby.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.AlbumOrderListBean;
import com.syderio.mybaby.util.GlideUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * 订单列表 Adapter
 */
public class AlbumOrderDetailMainRecycleViewAdapter extends BaseQuickAdapter<AlbumOrderListBean, BaseViewHolder> implements LoadMoreModule {
    public AlbumOrderDetailMainRecycleViewAdapter(ArrayList<AlbumOrderListBean> data) {
        super(R.layout.item_album_order_recycle_v, data);
    }

    /**
     * 使用 NumberFormat 格式化金额
     *
     * @param amountStr 传入的金额
     */
    private String formatAmount(String amountStr) {
        // 使用 NumberFormat 处理金额
        NumberFormat nf = NumberFormat.getInstance();
        try {
            // NumberFormat.getInstance follows the default locale, so both this parse and the
            // format below use that locale's decimal separator.
            Number number = nf.parse(amountStr);

            double amount = 0;
            if (number != null) {
                // Dividing by 100 moves two decimal places: PaymentAmount 12345 gives 123.45 and
                // 100050 gives 1000.5.
                amount = number.doubleValue() / 100;
            }
            // 设置保留两位小数，并处理千位分隔符
            nf.setGroupingUsed(false);
            // Only a maximum is set, so trailing zeros are dropped: 100 becomes "1" and 150
            // becomes "1.5", never "1.00" or "1.50"; with grouping off, 1000.5 prints as "1000.5".
            nf.setMaximumFractionDigits(2);
            amountStr = nf.format(amount);
        } catch (ParseException e) {
            // On a parse failure the caller gets the input string back unchanged, without the
            // division by 100.
            e.printStackTrace();
        }
        return amountStr;
    }

    @Override
    protected void convert(BaseViewHolder holder, AlbumOrderListBean item) {
        if (item == null) {
            return;
        }
        GlideUtils.getInstance().loadImageWithOptions(this.getContext(), GlideUtils.buildImageUrl(item.ImgUri, 0), 2, 5, (ImageView) holder.getView(R.id.iv_album_order_cover), R.drawable.icon_default);
        holder.setText(R.id.tv_name, item.Name);
        holder.setText(R.id.tv_album_order_number, item.OrderNumber);
        // BuyCount is turned into a String first, because an int here would select the setText
        // overload that takes a string resource ID.
        holder.setText(R.id.tv_album_order_item_amount, String.valueOf(item.BuyCount));
        holder.setText(R.id.tv_time, item.PaymentTime);
        holder.setText(R.id.tv_album_order_amount, "¥" + formatAmount(String.valueOf(item.PaymentAmount)));

        // Only 1 and 2 have their own labels; any other State, including 0 or negative values, is
        // shown as completed with the green background.
        switch (item.State) {
            case 1:
                holder.setText(R.id.tv_order_status, "待发货");
                holder.getView(R.id.tv_order_status).setBackgroundResource(R.drawable.shape_corners_left_right_orange);
                break;
            case 2:
                holder.setText(R.id.tv_order_status, "待收货");
                holder.getView(R.id.tv_order_status).setBackgroundResource(R.drawable.shape_corners_left_right_red);
                break;
            default:
                holder.setText(R.id.tv_order_status, "已完成");
                holder.getView(R.id.tv_order_status).setBackgroundResource(R.drawable.shape_corners_left_right_green_light);
                break;
        }
    }
}
