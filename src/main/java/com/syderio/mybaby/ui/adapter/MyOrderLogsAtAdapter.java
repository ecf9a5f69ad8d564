package com.syderio.mybaby.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.model.bean.MyOrderLogsAdapterBean;
import com.syderio.mybaby.util.GlideUtils;

import java.util.List;

/**
 * Order history row. Each item can expand into detail sections, and pay orders carry a nested
 * adapter of charge lines.
 */
public class MyOrderLogsAtAdapter extends BaseQuickAdapter<MyOrderLogsAdapterBean, BaseViewHolder> implements LoadMoreModule {

    public MyOrderLogsAtAdapter(List<MyOrderLogsAdapterBean> data) {
        super(2131558912, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderLogsAdapterBean item) {

        // Every setGone is written on every bind, both ways, so a recycled row never keeps
        // visibility left over from a different item.
        helper.setText(2131364126, item.statusName)
                .setBackgroundResource(2131364126, item.statusBackground)
                .setGone(2131363334, true)
                .setGone(2131363262, item.Student == null)
                .setGone(2131362631, !item.isVideo || TextUtils.isEmpty(item.ApplyRefundId))

                .setImageResource(2131362697, item.typeIcon)
                .setText(2131363952, item.typeName)
                .setText(2131364170, item.timeSpan)
                .setText(2131363940, item.money)
                .setText(2131363941, item.moneyType)

                .setGone(2131363260, !(item.isPayOrder && item.child != null))
                .setText(2131363953, item.name)
                .setText(2131363954, item.name)
                .setText(2131363838, item.paymentNumber)
                .setText(2131364072, item.refundTime)
                .setText(2131364071, item.refundNumber)
                .setText(2131363989, item.refundOrderAmount)
                .setText(2131363991, item.orderNumber)
                .setText(2131364006, item.payerName)
                .setText(2131364011, item.paymentMethod)
                .setText(2131364009, item.paymentTime)
                .setText(2131363930, item.merchantName)
                .setText(2131363931, item.merchantAccountNo)
                .setGone(2131362887, true)
                .setText(2131363987, item.isOpen ? "收起详情" : "展开详情");

        // The arrow points the other way when the details are open, matching the toggle text
        // beside it.
        helper.getView(2131362643).setRotation(item.isOpen ? 180 : 0);

        // With details collapsed, every detail block except the student and child-list rows is
        // hidden. Pay orders show their own blocks, and the non-pay block at 2131363319 appears
        // only when status equals 2.
        helper.setGone(2131364247, !(item.isPayOrder && item.isOpen))
                .setGone(2131363299, !item.isVideo)
                .setGone(2131363300, item.isVideo)
                .setGone(2131363320, item.isPayOrder || !item.isOpen)

                .setGone(2131363319, item.isPayOrder || (item.status != 2 || !item.isOpen))
                .setGone(2131363304, item.isPayOrder || !item.isOpen)

                .setGone(2131363271, !item.isOpen)
                .setGone(2131363306, item.isVideo || !item.isOpen)
                .setGone(2131363311, !item.isOpen)
                .setGone(2131363314, !item.isOpen)
                .setGone(2131363313, !(item.isPayOrder && item.isOpen))
                .setGone(2131363289, !item.isOpen)
                .setGone(2131363290, !item.isOpen);

        // Rows whose child is null keep whatever adapter a recycled view had set before, though
        // the container is hidden for non-pay orders by the setGone above.
        if (item.child != null) {
            RecyclerView recyclerView = helper.getView(2131363371);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(item.child);
        }

        // Student fields are written only when present; otherwise their container is hidden
        // earlier and stale text stays unseen.
        if (item.Student != null) {
            helper.setText(2131364134, item.Student.Name)
                    .setText(2131363763, item.Student.ClassName)
                    .setText(2131363764, item.Student.Name + "(" + item.Student.ClassName + ")");

            ImageView imageView = helper.getView(2131362689);
            GlideUtils.getInstance().loadHeadImage(getContext(),
                    GlideUtils.buildImageUrl(item.Student.HeadImgPath, 0), 1, 0, 30, 2131230933, imageView);
        }
    }
}
