/*
 * Shows a list of strings in a dialog, one per row, and passes a tapped string to the abstract
 * onItemChosen. onCreate binds the list to the inner adapter, wires the cancel button and
 * positions the window at full width. The dialog stays open after a pick and closes on the cancel
 * button or a tap outside.
 */
package com.syderio.mybaby.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.syderio.mybaby.R;
import java.util.ArrayList;
import java.util.List;

public abstract class Dialogchoosephoto extends Dialog {
    private RecyclerView recyclerView;
    private List<String> items;
    private DialogChoosePhoneAdapter adapter;
    private Activity activity;

    public Dialogchoosephoto(Activity activity, List<String> items) {
        super(activity, R.style.dialog_choose_private_mode_res);
        this.activity = activity;
        // Keeps the caller's list by reference, so rows show its contents as they are when they
        // bind. A null list becomes an empty one.
        if (null != items) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }

    /**
     * Exceptions from the lookup or from the callback are swallowed.
     */
    private void onItemClick(BaseQuickAdapter baseAdapter, View v, int i) {
        try {
            String photo = (String) baseAdapter.getItem(i);
            onItemChosen(photo);
        } catch (Exception e) {
        }
    }

    /*取消*/
    private void onCancelClick(View v) {
        cancel();
    }

    /**
     * Places the window the same way as the private mode dialog: y offset set to the display
     * height, full width and content height.
     */
    private void setWindowPosition() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);//取得窗口属性
        int y = dm.heightPixels;//窗口的高
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.x = 0;//相对屏幕左上角
        wl.y = y;//相对屏幕左上角
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;//窗口的宽和高
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(wl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the private mode dialog's container layout, which provides rv_choose and
        // tv_cancel.
        setContentView(R.layout.layout_dialog_choose_private_mode_2);

        recyclerView = findViewById(R.id.rv_choose);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DialogChoosePhoneAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, v, i) -> onItemClick(baseAdapter, v, i));

        View cancelBtn = findViewById(R.id.tv_cancel);
        cancelBtn.setOnClickListener(v -> onCancelClick(v));
        setWindowPosition();
        setCanceledOnTouchOutside(true);//点空白取消
    }

    public abstract void onItemChosen(String photo);

    public class DialogChoosePhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public DialogChoosePhoneAdapter() {
            // Reads the outer items field, set in the constructor, as its data.
            super(R.layout.layout_dialogchoosephoto, items);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_phone, item);
        }
    }
}
