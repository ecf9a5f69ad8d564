/*
 * Shows relation names in a four-column grid dialog. A tap marks one name as selected, and the
 * confirm button hands it to the abstract onRelationChosen. selectedRelation is the shared state:
 * item taps and setSelectedRelation change it, each row's convert compares against it to set the
 * selected state, and confirm reads it. Confirm does not close the dialog; only the close button
 * or a tap outside cancels it.
 */
package com.syderio.mybaby.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.syderio.mybaby.R;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择关系弹出框
 */
public abstract class DialogChooseRelation extends Dialog {
    private RecyclerView recyclerView;
    private List<String> relations;
    private DialogRelationAdapter adapter;
    private Activity activity;

    public String selectedRelation;

    public DialogChooseRelation(Activity activity, List<String> relations) {
        super(activity, R.style.dialog_choose_private_mode_res);
        this.activity = activity;
        // The list is kept by reference, not copied, so the grid shows whatever the caller's list
        // holds when rows bind.
        this.relations = relations;
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View v, int i) {
        try {
            selectedRelation = (String) baseAdapter.getItem(i);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /*确定*/
    private void onConfirmClick(View v) {
        // Passes null when nothing has been selected yet.
        onRelationChosen(selectedRelation);
    }

    /*取消*/
    private void onCancelClick(View v) {
        cancel();
    }

    private void setWindowPosition() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);//取得窗口属性
        int y = dm.heightPixels;//窗口的高
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.x = 0;//相对屏幕左上角
        wl.y = y;//相对屏幕左上角
        wl.width = -1;//窗口的宽和高
        wl.height = -2;
        this.onWindowAttributesChanged(wl);
    }

    public void setSelectedRelation(String selectedRelation) {
        this.selectedRelation = selectedRelation;
        // Before onCreate the adapter does not exist yet, so the value is only stored and takes
        // effect when rows first bind.
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_choose_relation);

        recyclerView = findViewById(R.id.rv_choose);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));

        // This must run before the adapter is built, because the adapter's constructor reads this
        // field.
        if (relations == null) {
            relations = new ArrayList<>();
        }

        adapter = new DialogRelationAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, v, i) -> onItemClick(baseAdapter, v, i));
        findViewById(R.id.tv_sure).setOnClickListener(v -> onConfirmClick(v));
        findViewById(R.id.ibtn_close).setOnClickListener(v -> onCancelClick(v));
        setWindowPosition();
        setCanceledOnTouchOutside(true);//点空白取消
    }

    public abstract void onRelationChosen(String relation);

    public class DialogRelationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public DialogRelationAdapter() {
            super(R.layout.layout_dialog_choose_relation_2, relations);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_text, item);
            // A row is selected only when its text equals selectedRelation exactly, so a null
            // selection selects no row.
            helper.getView(R.id.tv_text).setSelected(item.equals(selectedRelation));
        }
    }
}
