package com.syderio.mybaby.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.PhoneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of service phone numbers ("name: number"). Tapping one closes the dialog and hands
 * the number to onPhoneSelected; cancel closes it and calls onCancel.
 */
public abstract class CallDialog extends Dialog {
    private final Activity activity;
    private final List<PhoneBean> phones;

    /**
     * Keeps the caller's list itself, so a list refilled later shows the new numbers; null
     * becomes an empty list.
     */
    public CallDialog(Activity activity, List<PhoneBean> phones) {
        super(activity, R.style.Dialogs_Bottom);
        this.activity = activity;
        // With the list shared, a caller that refills it sees the change; onStart then refreshes
        // the rows.
        this.phones = phones == null ? new ArrayList<>() : phones;
    }

    private void onItemClick(int position) {
        // Ignores a click whose position no longer lies in the list, e.g. after the list was
        // shortened.
        if (position < 0 || position >= phones.size()) {
            return;
        }
        // The dialog closes before the number is handed on.
        dismiss();
        onPhoneSelected(phones.get(position).Number);
    }

    private void onCancelClick() {
        dismiss();
        onCancel();
    }

    private void setWindowPosition() {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Shows the dialog as a sheet along the bottom edge, full width, as tall as its content.
        this.onWindowAttributesChanged(wl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_list);

        RecyclerView recyclerView = findViewById(R.id.rv_dialog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        PhoneAdapter adapter = new PhoneAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter shares the phones list, so the click position indexes it directly.
        adapter.setOnItemClickListener((baseAdapter, v, i) -> onItemClick(i));

        findViewById(R.id.tv_list_cancel).setOnClickListener(v -> onCancelClick());
        setWindowPosition();
        // Only the cancel text calls onCancel; a touch outside closes the dialog without it.
        setCanceledOnTouchOutside(true);//点空白取消
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list may have been refilled since the dialog was last shown.
        RecyclerView recyclerView = findViewById(R.id.rv_dialog_list);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Called with the chosen number; by default hands it to onNumberSelected, so a screen
     * overrides either.
     */
    public void onPhoneSelected(String phone) {
        onNumberSelected(phone);
    }

    public void onNumberSelected(String number) {
    }

    public abstract void onCancel();

    private class PhoneAdapter extends BaseQuickAdapter<PhoneBean, BaseViewHolder> {

        PhoneAdapter() {
            super(R.layout.item_dialog_list, phones);
        }

        @Override
        protected void convert(BaseViewHolder helper, PhoneBean item) {
            // An empty or null name shows only the number; otherwise it shows "name：number" with a
            // full-width colon.
            helper.setText(R.id.tv_item_text, TextUtils.isEmpty(item.Name) ? item.Number : item.Name + "：" + item.Number);
        }
    }
}
