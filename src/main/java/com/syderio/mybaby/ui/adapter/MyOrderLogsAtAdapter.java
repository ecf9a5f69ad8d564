/*
 * Binds order-log entries to one row layout and shows or hides its sections from flags on each
 * MyOrderLogsAdapterBean: isPayOrder, isVideo, isOpen, status, Student and child. Every label,
 * icon, background and amount arrives already prepared on the bean, so convert only copies values
 * into views and decides visibility. The charge breakdown is a nested RecyclerView driven by the
 * adapter that the bean carries in child. Implementing LoadMoreModule turns on BaseQuickAdapter's
 * load-more support for this list.
 */
package com.syderio.mybaby.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MyOrderLogsAdapterBean;
import com.syderio.mybaby.util.GlideUtils;

import java.util.List;

public class MyOrderLogsAtAdapter extends BaseQuickAdapter<MyOrderLogsAdapterBean, BaseViewHolder> implements LoadMoreModule {

    public MyOrderLogsAtAdapter(List<MyOrderLogsAdapterBean> data) {
        super(R.layout.item_my_order_logs_at, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderLogsAdapterBean item) {

        // rl_student is always hidden here, while rl_class_student shows whenever a Student is
        // present. The menu icon shows only for video orders with a non-empty ApplyRefundId. The
        // charge-detail block needs both a pay order and a non-null child, and ll_open is always
        // hidden.
        helper.setText(R.id.tv_status, item.statusName)
                .setBackgroundResource(R.id.tv_status, item.statusBackground)
                .setGone(R.id.rl_student, true)
                .setGone(R.id.rl_class_student, item.Student == null)
                .setGone(R.id.iv_menu, !item.isVideo || TextUtils.isEmpty(item.ApplyRefundId))

                .setImageResource(R.id.iv_type, item.typeIcon)
                .setText(R.id.tv_name, item.typeName)
                .setText(R.id.tv_time_span, item.timeSpan)
                .setText(R.id.tv_money, item.money)
                .setText(R.id.tv_money_type, item.moneyType)

                .setGone(R.id.rl_charge_detail, !(item.isPayOrder && item.child != null))
                .setText(R.id.tv_name1, item.name)
                .setText(R.id.tv_name2, item.name)
                .setText(R.id.tv_deal_num, item.paymentNumber)
                .setText(R.id.tv_refund_time, item.refundTime)
                .setText(R.id.tv_refund_num, item.refundNumber)
                .setText(R.id.tv_order_amount, item.refundOrderAmount)
                .setText(R.id.tv_order_num, item.orderNumber)
                .setText(R.id.tv_pay_name, item.payerName)
                .setText(R.id.tv_pay_type, item.paymentMethod)
                .setText(R.id.tv_pay_time, item.paymentTime)
                .setText(R.id.tv_merchant_name, item.merchantName)
                .setText(R.id.tv_merchant_num, item.merchantAccountNo)
                .setGone(R.id.ll_open, true)
                .setText(R.id.tv_openname, item.isOpen ? "收起详情" : "展开详情");

        // The expand arrow points the other way (rotated 180 degrees) while isOpen is true. The
        // label above switches between its two fixed strings on the same flag, so arrow and text
        // always agree.
        helper.getView(R.id.iv_openicon).setRotation(item.isOpen ? 180 : 0);

        // With details collapsed, every detail block except the student and child-list rows is
        // hidden. Pay orders show their own blocks, and the non-pay block at R.id.rl_refund_num appears
        // only when status equals 2.
        helper.setGone(R.id.v_line2, !(item.isPayOrder && item.isOpen))
                .setGone(R.id.rl_name1, !item.isVideo)
                .setGone(R.id.rl_name2, item.isVideo)
                .setGone(R.id.rl_refund_time, item.isPayOrder || !item.isOpen)

                .setGone(R.id.rl_refund_num, item.isPayOrder || (item.status != 2 || !item.isOpen))
                .setGone(R.id.rl_order_amount, item.isPayOrder || !item.isOpen)

                .setGone(R.id.rl_deal_num, !item.isOpen)
                .setGone(R.id.rl_order_num, item.isVideo || !item.isOpen)
                .setGone(R.id.rl_pay_name, !item.isOpen)
                .setGone(R.id.rl_pay_type, !item.isOpen)
                .setGone(R.id.rl_pay_time, !(item.isPayOrder && item.isOpen))
                .setGone(R.id.rl_merchant_name, !item.isOpen)
                .setGone(R.id.rl_merchant_num, !item.isOpen);

        // A new LinearLayoutManager and the bean's own child adapter are set on each bind because
        // the row's RecyclerView is reused across entries. Each entry therefore brings its own
        // charge list.
        if (item.child != null) {
            RecyclerView recyclerView = helper.getView(R.id.rv_child);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(item.child);
        }

        // Fills both the separate student fields and the combined class-student line. For example,
        // name "Amy" and class "Class 2" become "Amy(Class 2)".
        if (item.Student != null) {
            helper.setText(R.id.tv_student_name, item.Student.Name)
                    .setText(R.id.tv_class_name, item.Student.ClassName)
                    .setText(R.id.tv_class_student, item.Student.Name + "(" + item.Student.ClassName + ")");

            // The head image URL is built with the same buildImageUrl call as elsewhere, and a
            // fixed placeholder drawable shows until it loads.
            ImageView imageView = helper.getView(R.id.iv_student_head);
            GlideUtils.getInstance().loadHeadImage(getContext(),
                    GlideUtils.buildImageUrl(item.Student.HeadImgPath, 0), 1, 0, 30, R.drawable.bus_map_activity_old_res, imageView);
        }
    }
}
