/*
 * Collects a given number of service codes, one row each, and sends them to BindLicensePresenter
 * instead of returning them to a caller. The row count comes from the "count" intent extra, and
 * the adapter writes edits into keyValues by position. Submit checks for blanks before passing the
 * codes in row order. Back sets RESULT_CANCELED and finishes, but submit itself neither sets a
 * result nor finishes.
 */
package com.syderio.mybaby.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.CustomKeyValue;
import com.syderio.mybaby.ui.adapter.AddCodeRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.BindLicensePresenter;

import java.util.ArrayList;

public class AddCodeMainActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.btn_submit)
    Button btn_submit;
    private AddCodeRecycleViewAdapter adapter;
    ArrayList<CustomKeyValue> keyValues = new ArrayList<>();
    private int itemCount;
    @Override
    protected int getLayoutId() {
        // Uses the same layout as AddCodeMain2Activity, so both screens rely on the same
        // recyclerView and btn_submit ids.
        return R.layout.activity_add_code_main2;
    }

    @Override
    protected BindLicensePresenter createPresenter() {
        return new BindLicensePresenter(this);
    }
    /**
     * position must be a row index from 0 to count minus 1, or get throws.
     */
    private void setItemValue(int position, String code) {
        keyValues.get(position).Value = code;
            }
    @Override
    public void initViews() {
        Intent intent = getIntent();
        itemCount = intent.getIntExtra("count", 0);
        btn_submit.setOnClickListener((View v) -> submitValues(v));
        for (int i = 0; i < itemCount; i++) {
            CustomKeyValue item = new CustomKeyValue();
            item.Key = String.valueOf(i);
            item.Value = "";
            keyValues.add(item);
        }
        adapter = new AddCodeRecycleViewAdapter(keyValues);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setListener((position, code) -> setItemValue(position, code));
    }

    /**
     * Stops at the first blank code and toasts its 1-based number, e.g. the second of three rows.
     * An empty list counts as complete, so zero rows submits an empty code list.
     */
    private boolean hasEmptyValue() {
        if (keyValues == null || keyValues.size() <= 0) {
            return false;
        }
        for (int i = 0; i < keyValues.size(); i++) {
            if (StringUtils.isEmpty(keyValues.get(i).Value)) {
                showToast("请输入第" + (i + 1) + "个服务码");
                return true;
            }
        }
        return false;
    }
    /**
     * Codes are copied in row order: rows holding "A" and "B" are sent as ["A", "B"]. This method
     * does nothing after handing them to the presenter.
     */
    private void submitValues(View view) {
        if(hasEmptyValue()){
            return;
        }
        ArrayList<String> codes = new ArrayList<>();
        for (CustomKeyValue item : keyValues) {
            codes.add(item.Value);
        }

        ((BindLicensePresenter) presenter).bindLicenseKeys(codes);

    }
@Override
public void onBackPressed() {
    setResult(Activity.RESULT_CANCELED);
    finish();
}
    /**
     * Consumes the back key and finishes with RESULT_CANCELED; every other key falls through to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
