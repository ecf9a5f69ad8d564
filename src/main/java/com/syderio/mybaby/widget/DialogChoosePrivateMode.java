/*
 * Shows a list of key/value choices in a dialog, one row per entry with its text and an icon, and
 * passes the picked entry to the abstract onItemChosen before dismissing. The constructor copies
 * the caller's entries into its own list. onCreate then binds that list to the inner adapter,
 * wires the cancel button and sizes the window.
 */
package com.syderio.mybaby.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.CustomKeyValue;

import java.util.ArrayList;

/**
 * 选择隐私模式弹出框
 */
public abstract class DialogChoosePrivateMode extends Dialog {
    private RecyclerView recyclerView;
    private ArrayList<CustomKeyValue> items;
    private DialogChoosePhoneAdapter adapter;
    private Activity activity;

    public DialogChoosePrivateMode(Activity activity, ArrayList<CustomKeyValue> items) {
        super(activity, R.style.dialog_choose_private_mode_res);
        this.activity = activity;
        // The list is copied, so later changes to the caller's list do not reach the rows. A null
        // list gives an empty dialog.
        this.items = new ArrayList<>();
        if (null != items) {
            for (CustomKeyValue temp : items) {
                this.items.add(temp);
            }
        }
    }

    /**
     * Any exception from the lookup or from the subclass callback is swallowed, and in that case
     * the dialog is not dismissed.
     */
    private void onItemClick(BaseQuickAdapter baseAdapter, View v, int i) {
        try {
            CustomKeyValue data = (CustomKeyValue) baseAdapter.getItem(i);
            onItemChosen(data);
            dismiss();
        } catch (Exception e) {
        }
    }

    /*取消*/
    private void onCancelClick(View v) {
        cancel();
    }

    /**
     * Sets the window's y offset to the display height in pixels, with full width and content
     * height, and applies it through onWindowAttributesChanged. It is called from onCreate after
     * the content view is set.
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

    public abstract void onItemChosen(CustomKeyValue Value);

    public class DialogChoosePhoneAdapter extends BaseQuickAdapter<CustomKeyValue, BaseViewHolder> {

        public DialogChoosePhoneAdapter() {
            // Reads the outer items field, so the adapter shows the copy made in the constructor.
            super(R.layout.layout_dialog_choose_private_mode, items);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomKeyValue item) {
            helper.setText(R.id.tv_01, item.Value);
            ImageView img = (ImageView)helper.findView(R.id.iv_01);
            // path must hold a drawable resource id as decimal text. Any other text makes parseInt
            // throw NumberFormatException.
            img.setBackgroundResource(Integer.parseInt(item.path));
        }
    }
}
