/*
 * Collects a given number of service codes, one input row per code, and hands them back to the
 * calling activity. The count comes from the "count" intent extra, and the adapter reports each
 * edit by position into keyValues. Submit checks for blanks before returning the whole list under
 * "data" with RESULT_OK, while back always returns RESULT_CANCELED.
 */
package com.syderio.mybaby.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

public class AddCodeMain2Activity extends BaseActivity{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    private AddCodeRecycleViewAdapter adapter;
    /**
     * Shared with the adapter: one entry per row, with Key set to the row index as a string and
     * Value holding the typed code.
     */
    ArrayList<CustomKeyValue> keyValues = new ArrayList<>();
    private int itemCount;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_code_main2;
    }

    @Override
    protected BindLicensePresenter createPresenter() {
        return new BindLicensePresenter(this);
    }
    /**
     * position must be a valid row index, from 0 to count minus 1; anything else makes get throw.
     */
    private void setItemValue(int position, String code) {
        keyValues.get(position).Value = code;
    }
    @Override
    public void initViews() {
        // A missing extra gives 0 rows, and submit then finds no blanks and returns an empty list.
        itemCount = getIntent().getIntExtra("count", 0);
        btn_submit.setOnClickListener((View v) -> onSubmit(v));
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
     * Stops at the first blank code and toasts its 1-based number: with three rows and the second
     * empty, the message names code 2. An empty list counts as having no blanks.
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
    private void onSubmit(View view) {
        if(hasEmptyValue()){
            return;
        }

        // The caller reads the codes back from the result extras under "data", in row order.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", keyValues);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
/**
 * Both back paths set RESULT_CANCELED before finishing, so the caller receives a cancel rather
 * than any partly typed codes.
 */
@Override
public void onBackPressed() {
    setResult(Activity.RESULT_CANCELED);
    finish();
}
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
