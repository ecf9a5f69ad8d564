/*
 * Shows a generic list as a bottom sheet and hands the chosen element to a subclass. onCreate
 * inflates the layout, fills the title, attaches a ChoiceAdapter built over the items field to the
 * RecyclerView and then places the window. A row tap goes through onItemClick, which checks the
 * index, calls the abstract onItemSelected and then dismisses. The cancel view and a touch outside
 * both cancel without reporting anything. The adapter is built from the caller's list when the
 * dialog is first created, so changes made to that list before then appear in the rows.
 */
package com.syderio.mybaby.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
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
 * Bottom list with a title: tapping an item reports it with its position and closes the dialog.
 * Items show their toString() (CustomKeyValue shows its Name).
 */
public abstract class SingleChoiceDialog<T> extends Dialog {
    private final Activity activity;
    private final List<T> items;
    private final String title;

    /**
     * Keeps the caller's list itself; null becomes an empty list.
     */
    public SingleChoiceDialog(Activity activity, List<T> items, String title) {
        super(activity, R.style.Dialogs_Bottom);
        this.activity = activity;
        this.items = items == null ? new ArrayList<>() : items;
        this.title = title;
    }

    private void onItemClick(int position) {
        // Ignores positions the list does not have: with 3 items, a position of 3 or -1 returns
        // without selecting anything and the dialog stays open.
        if (position < 0 || position >= items.size()) {
            return;
        }
        // The subclass is told before the dialog closes, so its callback runs while the dialog is
        // still showing.
        onItemSelected(position, items.get(position));
        dismiss();
    }

    /**
     * Full width at the bottom of the screen.
     */
    private void setWindowPosition() {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pushes the edited attributes back so the window takes the new gravity and size.
        this.onWindowAttributesChanged(wl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_list);

        TextView titleView = findViewById(R.id.tv_list_title);
        titleView.setText(title);
        // A null or empty title hides the title row instead of leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        RecyclerView recyclerView = findViewById(R.id.rv_dialog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        ChoiceAdapter adapter = new ChoiceAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter reports the row index, which onItemClick checks against items.
        adapter.setOnItemClickListener((baseAdapter, v, i) -> onItemClick(i));

        // Cancels rather than picks, so onItemSelected is not called.
        findViewById(R.id.tv_list_cancel).setOnClickListener(v -> cancel());
        setWindowPosition();
        setCanceledOnTouchOutside(true);//点空白取消
    }

    public abstract void onItemSelected(int position, T item);

    private class ChoiceAdapter extends BaseQuickAdapter<T, BaseViewHolder> {

        ChoiceAdapter() {
            // Rows come from the dialog's own items field, so the adapter and onItemClick index
            // the same list.
            super(R.layout.item_dialog_list, items);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            // String.valueOf shows a null element as the text null instead of throwing.
            helper.setText(R.id.tv_item_text, String.valueOf(item));
        }
    }
}
