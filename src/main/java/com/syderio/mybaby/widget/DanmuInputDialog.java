/*
 * Builds the sheet in onCreate from the shared bottom-list layout, shows its title, and lists the
 * given phrases through an adapter backed by the same list. A tap checks the position, passes the
 * phrase to onSend, then dismisses; the cancel text and taps outside cancel the sheet instead.
 */
package com.syderio.mybaby.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for sending a danmu: the user picks one of the phrases the server allows, which is
 * handed to onSend, and the sheet closes.
 */
public abstract class DanmuInputDialog extends Dialog {
    private final Activity activity;
    private final List<String> contents;

    /**
     * Keeps the caller's list itself; null becomes an empty list.
     */
    public DanmuInputDialog(Activity activity, List<String> contents) {
        super(activity, R.style.Dialogs_Bottom);
        this.activity = activity;
        this.contents = contents == null ? new ArrayList<>() : contents;
    }

    private void onItemClick(int position) {
        // Ignores positions outside the list, such as a tap that arrives after the list has
        // shrunk.
        if (position < 0 || position >= contents.size()) {
            return;
        }
        // onSend runs before dismiss, while the sheet is still showing.
        onSend(contents.get(position));
        dismiss();
    }

    private void setWindowPosition() {
        // Called from onCreate, once the window exists; it makes the sheet full width and docks it
        // at the bottom.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(wl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_list);

        TextView titleView = findViewById(R.id.tv_list_title);
        titleView.setText(R.string.dialogs_send_danmu);
        titleView.setVisibility(View.VISIBLE);

        RecyclerView recyclerView = findViewById(R.id.rv_dialog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        ContentAdapter adapter = new ContentAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, v, i) -> onItemClick(i));

        // cancel rather than dismiss, so an OnCancelListener set on the dialog runs; no phrase is
        // sent.
        findViewById(R.id.tv_list_cancel).setOnClickListener(v -> cancel());
        setWindowPosition();
        setCanceledOnTouchOutside(true);//点空白取消
    }

    public abstract void onSend(String content);

    private class ContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        ContentAdapter() {
            // The adapter gets the dialog's own list, so items added to it before the sheet is
            // built show up.
            super(R.layout.item_dialog_list, contents);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_item_text, item);
        }
    }
}
