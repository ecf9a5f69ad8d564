/*
 * Shows payment orders in a RecyclerView, where the order's Type picks which parts of one item
 * view are used. Type 1 shows a student avatar, name and class with a student info section; type 2
 * shows payer and payment fields with a charge detail section and a menu button. An expanded flag
 * for each position, seeded from the order's Visible field, decides whether that section is open,
 * and toggleStudentInfo and toggleChargeDetails flip it on click. Each bound order's charge lines
 * go to a nested PaymentRecordOrderDetailRecycleAdapter, and for type 2 the menu opens a popup
 * whose item passes the order to the presenter's openOrderDetail.
 */
package com.syderio.mybaby.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.model.response.GetMyOrdersResponse;
import com.syderio.mybaby.ui.presenter.PaymentRecordPresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.luck.picture.lib.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 缴费记录
 */

public class PaymentRecordRecycleAdapter extends RecyclerView.Adapter<PaymentRecordRecycleAdapter.PaymentRecordViewHolder> {
    /**
     * Used to inflate the rows and the popup, build the popup, load avatar images and create the
     * layout managers for the nested lists.
     */
    private Context context;
    /**
     * Holds the most recently shown popup: showPopup replaces it on each open, and
     * onPopupItemClick dismisses only this one.
     */
    private CustomPopWindow popWindow = null;
    /**
     * Inflated once in the constructor and reused by every popup, so showPopup must rebind the
     * tv_refund click to the current row each time.
     */
    private View popupView;
    /**
     * Stays null when the constructor is given null. onPopupItemClick calls openOrderDetail on it
     * without a check, so the popup path needs a non-null presenter.
     */
    PaymentRecordPresenter presenter;

    /**
     * One flag per position, shared by both row types because a row is either type 1 (student
     * section) or type 2 (charge section). A missing key reads as false.
     */
    SparseBooleanArray expandedStates;
    List<GetMyOrdersResponse.MyOrder> orders;

    public PaymentRecordRecycleAdapter(Context context, List<GetMyOrdersResponse.MyOrder> orders, PaymentRecordPresenter presenter) {
        this.context = context;
        this.orders = orders;
        if (presenter != null) {
            this.presenter = presenter;
        }
        expandedStates = new SparseBooleanArray();
        // orders must not be null. Each index gets its flag from Visible, so rows added after
        // construction start collapsed.
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).Visible) {
                expandedStates.put(i, true);
            } else {
                expandedStates.put(i, false);
            }
        }
        // Inflating with a null root means the layout attributes on the layout's root element are
        // not applied.
        popupView = LayoutInflater.from(this.context).inflate(R.layout.item_payment_record_recycle_2, null);
    }

    private void showPopup(View view, int position) {
        TextView detailText = popupView.findViewById(R.id.tv_refund);
        // Captures this position, so a click acts on the row whose menu button opened the popup.
        detailText.setOnClickListener(v -> onPopupItemClick(position, v));

        popWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(popupView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();

        // 显示在锚点下方并左移
        int xOffset = -ResourceUtils.dp2px(82);
        int yOffset = 0; // 不进行垂直偏移
        popWindow.showAsDropDown(view, xOffset, yOffset);
    }

    private void onPopupItemClick(int position, View v) {
        // 在这里处理按钮点击事件
        if (popWindow != null) {
            // Dismisses first, so the popup is closed before the presenter handles the order.
            popWindow.dissmiss();
        }
        // Uses the position captured when the popup was opened, and reads the order from the list
        // at click time.
        presenter.openOrderDetail(orders.get(position));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(PaymentRecordViewHolder holder, int position) {
        // States 0, 1 and 2 each pick a badge background, and StateText is set in every case.
        // Other states keep the background from the holder's previous bind.
        holder.titleText.setText(orders.get(position).StateText);
        if (orders.get(position).State == 0) {
            holder.titleText.setBackgroundResource(R.drawable.payment_record_recycle_bg);
        } else if (orders.get(position).State == 1) {
            holder.titleText.setBackgroundResource(R.drawable.payment_record_recycle_bg_2);
        } else if (orders.get(position).State == 2) {
            holder.titleText.setBackgroundResource(R.drawable.pay_return_record_recycle_bg);
        }
        // Any type other than 1 gets the second label, including types that neither branch below
        // handles.
        holder.typeText.setText(orders.get(position).Type == 1 ? "校园缴费" : "精彩课堂");
        holder.timeSpanText.setText(orders.get(position).TimeSpan);
        // Amount is in hundredths and shown without a currency sign, so 9900 becomes "99.00".
        holder.amountText.setText(String.format("%.2f", (double) orders.get(position).Amount / 100));
        // Only types 1 and 2 are handled here. For any other type, the views set in these branches
        // keep the values of the row the holder last showed.
        if (orders.get(position).Type == 2) {
            holder.detailButton.setVisibility(View.VISIBLE);
            holder.nameText.setText(orders.get(position).Name);
            holder.paymentNumberText.setText(orders.get(position).PaymentNumber);
            holder.paymentTimeText.setText(orders.get(position).PaymentTime);
            holder.payerNameText.setText(orders.get(position).PayerName);
            holder.paymentMethodText.setText(orders.get(position).PaymentMethod);
            holder.paymentAccountText.setText(orders.get(position).MerchantAccountNo);
            holder.paymentMerchantText.setText(orders.get(position).MerchantName);

            // Type 2 rows hide the avatar and clear the student texts, so a holder last used for a
            // type 1 row shows none of that student.
            holder.avatarContainer.setVisibility(View.GONE);
            holder.studentNameText.setText("");
            holder.classNameText.setText("");
            holder.expandIcon.setImageResource(R.drawable.payment_record_recycle_ic_2);
            holder.studentInfoLayout.setVisibility(View.GONE);
            holder.chargeDetailLayout.setVisibility(View.VISIBLE);

            // The stored flag sets the charge section's visibility, its toggle text and the shared
            // toggleIcon.
            if (expandedStates.get(position)) {
                holder.chargeDetailLayout.setVisibility(View.VISIBLE);
                holder.chargeToggleText.setText("收起详情");
                holder.toggleIcon.setImageResource(R.drawable.pay_return_record_recycle_ic_2);
            } else {
                holder.chargeDetailLayout.setVisibility(View.GONE);
                holder.chargeToggleText.setText("展开详情");
                holder.toggleIcon.setImageResource(R.drawable.pay_return_record_recycle_ic);
            }
        } else if (orders.get(position).Type == 1) {
            // Type 1 rows hide the menu button; the pay and expand buttons are set further down.
            holder.detailButton.setVisibility(View.GONE);
            holder.orderNameText.setText(orders.get(position).Name);
            holder.orderNumberText.setText(orders.get(position).OrderNumber);
            holder.orderMerchantText.setText(orders.get(position).MerchantName);
            holder.orderAccountText.setText(orders.get(position).MerchantAccountNo);

            holder.avatarContainer.setVisibility(View.VISIBLE);
            // A null Student leaves both texts empty.
            holder.studentNameText.setText(orders.get(position).Student != null ? orders.get(position).Student.Name : "");
            holder.classNameText.setText(orders.get(position).Student != null ? orders.get(position).Student.ClassName : "");
            // With no head image path, no load is made and the placeholder picture is shown.
            if (orders.get(position).Student != null && !StringUtils.isEmpty(orders.get(position).Student.HeadImgPath)) {
                GlideUtils.getInstance().loadImageWithOptions(context,
                        GlideUtils.buildImageUrl(orders.get(position).Student.HeadImgPath, 0),
                        1, 0, holder.headImage, R.drawable.bus_map_activity_old_res);
            } else {
                holder.headImage.setImageResource(R.drawable.bus_map_activity_old_res);
            }
            holder.expandIcon.setImageResource(R.drawable.payment_record_recycle_ic);
            holder.studentInfoLayout.setVisibility(View.VISIBLE);
            holder.chargeDetailLayout.setVisibility(View.GONE);

            // The same flag here controls the student section and studentToggleText; toggleIcon is
            // the same icon view that type 2 uses.
            if (expandedStates.get(position)) {
                holder.studentInfoLayout.setVisibility(View.VISIBLE);
                holder.studentToggleText.setText("收起详情");
                holder.toggleIcon.setImageResource(R.drawable.pay_return_record_recycle_ic_2);
            } else {
                holder.studentInfoLayout.setVisibility(View.GONE);
                holder.studentToggleText.setText("展开详情");
                holder.toggleIcon.setImageResource(R.drawable.pay_return_record_recycle_ic);
            }
        }
        // A new child adapter is made on every bind. Orders with no charge details get an empty
        // list.
        if (orders.get(position).ChargeDetails != null && orders.get(position).ChargeDetails.size() > 0) {
            LinearLayoutManager linearLayout = new LinearLayoutManager(context);
            holder.chargeDetailList.setLayoutManager(linearLayout);
            PaymentRecordOrderDetailRecycleAdapter cAdapter = new PaymentRecordOrderDetailRecycleAdapter(context, orders.get(position).ChargeDetails);
            holder.chargeDetailList.setAdapter(cAdapter);
        } else {
            // Clearing the adapter keeps a recycled holder from still listing the previous order's
            // charge lines.
            holder.chargeDetailList.setAdapter(null);
        }

        // Unpaid orders show the pay button, remove the menu button's click and hide both expand
        // buttons. The menu button's visibility still follows the type set above.
        if (orders.get(position).Unpaid) {
            holder.unpaidButton.setVisibility(View.VISIBLE);
            holder.unpaidButton.setOnClickListener(view -> {
            });
            holder.detailButton.setOnClickListener(null);
            holder.expandChargeButton.setVisibility(View.GONE);
            holder.expandStudentButton.setVisibility(View.GONE);
        } else {
            // Buttons hidden by an unpaid bind are shown again here, but only the one for this
            // type; type 1 also hides the charge button.
            if (orders.get(position).Type == 1) {
                holder.expandStudentButton.setVisibility(View.VISIBLE);
                holder.expandChargeButton.setVisibility(View.GONE);
                // Captures this holder and position. The toggle writes to expandedStates, so a
                // later rebind restores the choice.
                holder.expandStudentButton.setOnClickListener(v -> toggleStudentInfo(holder, position, v));

                holder.detailButton.setOnClickListener(null);
            } else {
                holder.expandChargeButton.setVisibility(View.VISIBLE);
                holder.expandChargeButton.setOnClickListener(v -> toggleChargeDetails(holder, position, v));

                // Only paid rows that are not type 1 get a menu click, which opens the popup for
                // this position.
                holder.detailButton.setOnClickListener(v -> onMoreClicked(position, v));
            }
            // Paid rows hide the pay button that a previous unpaid bind may have shown.
            holder.unpaidButton.setVisibility(View.GONE);
        }
    }

    @Override
    public PaymentRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_payment_record_recycle, parent, false);
        PaymentRecordViewHolder holder = new PaymentRecordViewHolder(view);
        return holder;
    }

    /**
     * A static holder whose view references are looked up once. Both toggles change toggleIcon,
     * which is iv_tab2.
     */
    static class PaymentRecordViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView studentNameText;
        TextView classNameText;
        TextView typeText;
        TextView timeSpanText;
        TextView amountText;
        TextView orderNameText;
        TextView orderNumberText;
        TextView orderMerchantText;
        TextView orderAccountText;
        TextView unpaidButton;
        TextView nameText;
        TextView paymentNumberText;
        TextView payerNameText;
        TextView paymentMethodText;
        TextView paymentTimeText;
        TextView paymentMerchantText;
        TextView paymentAccountText;
        TextView studentToggleText;
        TextView chargeToggleText;
        LinearLayout expandStudentButton;
        LinearLayout expandChargeButton;
        LinearLayout studentInfoLayout;
        LinearLayout chargeDetailLayout;
        RelativeLayout avatarContainer;
        AppCompatImageView arrowIcon;
        AppCompatImageView toggleIcon;
        RoundedImageView headImage;
        AppCompatImageView expandIcon;
        RecyclerView chargeDetailList;
        ImageView detailButton;

        PaymentRecordViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            studentNameText = itemView.findViewById(R.id.student_name);
            classNameText = itemView.findViewById(R.id.tv_class_name);
            typeText = itemView.findViewById(R.id.tv_type);
            timeSpanText = itemView.findViewById(R.id.tv_time);
            amountText = itemView.findViewById(R.id.tv_price);
            orderNameText = itemView.findViewById(R.id.order_name);
            orderNumberText = itemView.findViewById(R.id.order_num);
            orderMerchantText = itemView.findViewById(R.id.tv_mer_name2);
            orderAccountText = itemView.findViewById(R.id.tv_mer_no2);
            unpaidButton = itemView.findViewById(R.id.btn_pay);
            nameText = itemView.findViewById(R.id.tv_name);
            paymentNumberText = itemView.findViewById(R.id.pay_number);
            payerNameText = itemView.findViewById(R.id.pay_name);
            paymentMethodText = itemView.findViewById(R.id.pay_method);
            paymentTimeText = itemView.findViewById(R.id.pay_time);
            paymentMerchantText = itemView.findViewById(R.id.tv_mer_name);
            paymentAccountText = itemView.findViewById(R.id.tv_mer_no);
            studentInfoLayout = itemView.findViewById(R.id.ll_01);
            chargeDetailLayout = itemView.findViewById(R.id.ll_02);
            avatarContainer = itemView.findViewById(R.id.rl_student);
            headImage = itemView.findViewById(R.id.image_head);
            // This id comes from com.syderio.mailbox.R. Every other id in this file comes from the
            // R imported at the top, which is the picture library's R class.
            expandIcon = itemView.findViewById(com.syderio.mailbox.R.id.image);
            chargeDetailList = itemView.findViewById(R.id.recyclerView);
            detailButton = itemView.findViewById(R.id.iv_menu);
            expandStudentButton = itemView.findViewById(R.id.ll_tab1);
            expandChargeButton = itemView.findViewById(R.id.ll_tab2);
            studentToggleText = itemView.findViewById(R.id.tv_tab1);
            chargeToggleText = itemView.findViewById(R.id.tv_tab2);
            arrowIcon = itemView.findViewById(R.id.iv_tab1);
            toggleIcon = itemView.findViewById(R.id.iv_tab2);
        }
    }

    /**
     * Chooses by the section's current visibility rather than by the stored flag, then writes the
     * new state to expandedStates. The views change directly with no notifyItemChanged, so the
     * texts and icons must match the type 1 branch of onBindViewHolder.
     */
    private void toggleStudentInfo(PaymentRecordViewHolder holder, int position, View v) {
        if (holder.studentInfoLayout.getVisibility() == View.VISIBLE) {
            expandedStates.put(position, false);
            holder.studentInfoLayout.setVisibility(View.GONE);
            holder.studentToggleText.setText("展开详情");
            holder.toggleIcon.setImageResource(R.drawable.pay_return_record_recycle_ic);
        } else {
            expandedStates.put(position, true);
            holder.studentInfoLayout.setVisibility(View.VISIBLE);
            holder.studentToggleText.setText("收起详情");
            holder.toggleIcon.setImageResource(R.drawable.pay_return_record_recycle_ic_2);
        }
    }

    /**
     * Works like toggleStudentInfo, but for the charge section and chargeToggleText, matching the
     * type 2 branch of onBindViewHolder.
     */
    private void toggleChargeDetails(PaymentRecordViewHolder holder, int position, View v) {
        if (holder.chargeDetailLayout.getVisibility() == View.VISIBLE) {
            expandedStates.put(position, false);
            holder.chargeDetailLayout.setVisibility(View.GONE);
            holder.chargeToggleText.setText("展开详情");
            holder.toggleIcon.setImageResource(R.drawable.pay_return_record_recycle_ic);
        } else {
            expandedStates.put(position, true);
            holder.chargeDetailLayout.setVisibility(View.VISIBLE);
            holder.chargeToggleText.setText("收起详情");
            holder.toggleIcon.setImageResource(R.drawable.pay_return_record_recycle_ic_2);
        }
    }

    /**
     * v is the clicked menu button, so the popup is anchored to it.
     */
    private void onMoreClicked(int position, View v) {
        // 弹出PopupWindow
        showPopup(v, position);
    }
}
