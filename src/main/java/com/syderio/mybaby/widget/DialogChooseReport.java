/*
 * Offers a fixed list of six report reasons in a dialog, lets the user tick one, and passes it to
 * the abstract onReportChosen on submit. The current pick lives in the inner adapter. Item taps
 * set it and refresh every row, and convert shows the ticked or unticked image by comparing each
 * reason with it. The submit handler reads the pick and then clears it.
 */
package com.syderio.mybaby.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.syderio.mybaby.R;
import java.util.ArrayList;
import java.util.List;

/**
 * 举报弹出框
 */
public abstract class DialogChooseReport extends Dialog {
    private RecyclerView recyclerView;
    private List<String> reasons;
    private DialogReportAdapter adapter;
    private Activity activity;

    public DialogChooseReport(Activity activity) {
        super(activity, R.style.dialog_choose_private_mode_res);
        this.activity = activity;
        // The reasons are fixed here, and the order they are added is the order they are shown.
        reasons = new ArrayList<>();
        reasons.add("欺诈");
        reasons.add("色情");
        reasons.add("诱导行为");
        reasons.add("不实信息");
        reasons.add("违法犯罪");
        reasons.add("滥用原创");
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View v, int i) {
        try {
            // getItem returns the reason string at the tapped position. Any exception here is
            // ignored and leaves the previous pick in place.
            String item = (String) baseAdapter.getItem(i);
            adapter.setSelectedReason(item);
            // Refreshes all rows so the previously ticked reason loses its tick.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /*取消*/
    private void onCancelClick(View v) {
        cancel();
    }

    /*确定*/
    private void onConfirmClick(View v) {
        // With no pick, only a short toast is shown and the dialog stays open.
        if (TextUtils.isEmpty(adapter.getSelectedReason())) {
            ToastUtils.showShort("请选择举报原因");
        } else {
            onReportChosen(adapter.getSelectedReason());
            // Cleared before cancel, so the same dialog instance starts with no reason ticked when
            // shown again.
            adapter.setSelectedReason(null);
            cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_choose_report);

        recyclerView = findViewById(R.id.rv_choose);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        if (reasons == null) {
            reasons = new ArrayList<>();
        }
        adapter = new DialogReportAdapter(R.layout.layout_dialog_choose_report_2, reasons);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, v, i) -> onItemClick(baseAdapter, v, i));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> onCancelClick(v));
        findViewById(R.id.tv_submit).setOnClickListener(v -> onConfirmClick(v));
        setCanceledOnTouchOutside(true);//点空白取消
    }

    public abstract void onReportChosen(String reason);

    public class DialogReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
        public DialogReportAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        /**
         * Null until a row is tapped. convert ticks the row whose text equals it.
         */
        String selectedReason;

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item)
                    .setImageResource(R.id.iv_select,
                            item.equals(selectedReason) ? R.drawable.dialog_choose_report_res : R.drawable.dialog_choose_report_res_2);
        }

        public String getSelectedReason() {
            return selectedReason;
        }

        public void setSelectedReason(String selectedReason) {
            this.selectedReason = selectedReason;
        }
    }
}
