/*
 * A caller builds the dialog through Builder: create makes a new dialog whose content view and
 * close mark are already wired, attaches the two listeners and keeps it. setCoupons and dismiss
 * then act on that kept dialog, so setCoupons called before create does nothing. The adapter
 * copies each list it is given and renders each coupon's amount, title and shortened date range.
 */
package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.CouponSimpleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the coupons the parent has just received (amount, title, valid dates). The use button and
 * the "view my coupons" line run their listeners; the close mark closes the dialog.
 */
public class CouponDialog extends Dialog {

    /**
     * Initialised before the constructor body runs, so it already exists when the constructor
     * hands it to the list.
     */
    private final CouponAdapter adapter = new CouponAdapter();

    /**
     * Setting the content view here is what lets create look up the two buttons right after
     * construction.
     */
    private CouponDialog(Context context) {
        super(context, R.style.Dialogs_Center);
        setContentView(R.layout.dialog_coupon);
        RecyclerView recyclerView = findViewById(R.id.rv_coupons);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_coupon_close).setOnClickListener(v -> dismiss());
    }

    public static class Builder {

        private final Context context;
        /**
         * Only the dialog from the latest create; each create replaces it.
         */
        private CouponDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param onView runs on "view my coupons"
         * @param onUse  runs on the use button
         */
        public CouponDialog create(View.OnClickListener onView, View.OnClickListener onUse) {
            // Each call makes a fresh dialog, so the list of an earlier one is no longer reachable
            // through setCoupons.
            dialog = new CouponDialog(context);
            dialog.findViewById(R.id.tv_coupon_view).setOnClickListener(onView);
            dialog.findViewById(R.id.tv_coupon_use).setOnClickListener(onUse);
            return dialog;
        }

        /**
         * The coupons the dialog built last lists.
         */
        public void setCoupons(List<CouponSimpleInfo> coupons) {
            if (dialog != null) {
                // A copy, so later changes to the caller's list do not reach the adapter; null
                // clears the list.
                dialog.adapter.setList(coupons == null ? new ArrayList<>() : new ArrayList<>(coupons));
            }
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    private class CouponAdapter extends BaseQuickAdapter<CouponSimpleInfo, BaseViewHolder> {

        CouponAdapter() {
            super(R.layout.item_dialog_coupon);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponSimpleInfo item) {
            // The amount goes in as the format argument of the string resource.
            helper.setText(R.id.tv_coupon_amount, getContext().getString(R.string.dialogs_coupon_amount, item.Amount))
                    .setText(R.id.tv_coupon_title, item.Title)
                    .setText(R.id.tv_coupon_date, getContext().getString(R.string.dialogs_coupon_dates,
                            shortDate(item.BeginDate), shortDate(item.EndDate)));
        }

        /**
         * "2021-09-01 00:00:00" shows as "2021-09-01".
         */
        private String shortDate(String date) {
            if (date == null) {
                return "";
            }
            // Values of 10 characters or fewer pass unchanged, e.g. "9/1" stays "9/1".
            return date.length() > 10 ? date.substring(0, 10) : date;
        }
    }
}
