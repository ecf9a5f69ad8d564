/*
 * Shows a list of strings as a bottom sheet. The constructor stores the list, and onCreate
 * inflates the layout, binds the list to a RecyclerView through the inner adapter and pins the
 * window to the bottom at full width. Tapping a row calls the subclass's onOptionSelected with
 * that string and then dismisses. The cancel button and a touch outside cancel without calling it.
 */
package com.syderio.mybaby.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of the phrases the user may send in the video classroom: tapping one reports it
 * and closes the dialog.
 */
public abstract class OptionsDialog extends Dialog {
    private final Activity activity;
    private final List<String> options;

    /**
     * Keeps the caller's list itself; null becomes an empty list.
     */
    public OptionsDialog(Activity activity, List<String> options) {
        super(activity, R.style.Dialogs_Bottom);
        this.activity = activity;
        this.options = options == null ? new ArrayList<>() : options;
    }

    private void onItemClick(int position) {
        // Positions outside the list, for instance after the list changed under the adapter, are
        // ignored, so get cannot go out of range.
        if (position < 0 || position >= options.size()) {
            return;
        }
        // The callback runs while the dialog is still showing; dismiss follows.
        onOptionSelected(options.get(position));
        dismiss();
    }

    private void setWindowPosition() {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pushes the changed attributes to the window; this runs after setContentView inside
        // onCreate.
        this.onWindowAttributesChanged(wl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_list);

        RecyclerView recyclerView = findViewById(R.id.rv_dialog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        OptionAdapter adapter = new OptionAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, v, i) -> onItemClick(i));

        findViewById(R.id.tv_list_cancel).setOnClickListener(v -> cancel());
        setWindowPosition();
        setCanceledOnTouchOutside(true);//点空白取消
    }

    public abstract void onOptionSelected(String option);

    private class OptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        OptionAdapter() {
            // The adapter gets the same list object, so each row shows whatever the list holds
            // when it is bound.
            super(R.layout.item_dialog_list, options);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_item_text, item);
        }
    }
}
