/*
 * Screen that collects several card numbers in one go. It creates one empty entry for each slot
 * given by the "count" extra, and the adapter writes each typed value back into that entry by
 * position. On submit every entry is validated, and then the whole list goes to the presenter
 * along with the pos, type and parentId extras. keyValues is the state shared between adapter
 * edits and submit. The hint wording depends on the stored schoolType, and back always returns
 * RESULT_CANCELED.
 */
package com.syderio.mybaby.ui.activity;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.CustomKeyValue;
import com.syderio.mybaby.ui.adapter.AddLicenseRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.StudentBindPresenter;

import java.util.ArrayList;

public class AddLicenseMainActivity extends BaseActivity {
    @BindView(R.id.btn_submit)
    Button btn_submit;
    private View footerView;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name_2)
    TextView tv_name_2;
    /**
     * Stays -1 until initData reads the "type" extra, which itself falls back to 0 when absent.
     */
    private int type = -1;
    /**
     * One entry per card slot: Key holds the slot index as text and Value holds the typed number,
     * starting as an empty string.
     */
    ArrayList<CustomKeyValue> keyValues = new ArrayList<>();


    private void setCardValue(int position, String value) {
        // position comes from the adapter callback and must lie in 0..count-1, or get throws.
        keyValues.get(position).Value = value;
    }

    /**
     * Returns true if any card number is missing or not 10 or 16 characters long.
     */
    private boolean validateCards() {
        if (keyValues != null && keyValues.size() > 0) {
            for (int i = 0; i < keyValues.size(); i++) {
                if (StringUtils.isEmpty(keyValues.get(i).Value)) {
                    showToast("请输入第" + (i+1) + "个卡号");
                    return true;
                } else if (keyValues.get(i).Value.length() != 10 && keyValues.get(i).Value.length() != 16) {
                    showToast("第" + (i+1) + "个卡号请正确输入10位数或16位数卡号");
                    return true;
                }
            }
        }
        return false;
    }

    private void submitLicense(int position, String parentId, View view) {
        // validateCards returns true on failure, so the list is sent only when every slot passed.
        // With count 0 the list is empty, passes, and is still sent.
        if (!validateCards()) {
            ArrayList<String> cardNumbers = new ArrayList<>();
            for (CustomKeyValue keyValue : keyValues) {
                cardNumbers.add(keyValue.Value);
            }
            ((StudentBindPresenter) presenter).bindStudent(cardNumbers, position, type, parentId);
        }
    }

    @Override
    protected StudentBindPresenter createPresenter() {
        return new StudentBindPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_license_main;
    }

    @Override
    public void initData() {
        setToolbarTitle("绑定卡号");
        int count = getIntent().getIntExtra("count", 0);
        // pos and parentId are read once here and captured by the click lambda for every later
        // submit.
        int pos = getIntent().getIntExtra("pos", 0);
        String parentId = getIntent().getStringExtra("parentId");
        this.type = getIntent().getIntExtra("type", 0);
        this.btn_submit.setOnClickListener(view -> {
            submitLicense(pos, parentId, view);
        });

        // The entries are added before the adapter is created, and the adapter is given this same
        // list.
        for (int i = 0; i < count; i++) {
            CustomKeyValue value = new CustomKeyValue();
            value.Key = String.valueOf(i);
            value.Value = "";
            keyValues.add(value);
        }
        AddLicenseRecycleViewAdapter adapter = new AddLicenseRecycleViewAdapter(keyValues);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_add_license_main_2, null);
        // The callback's parameter is named pos1 because pos is already taken by the captured
        // intent value above.
        adapter.setListener((pos1, val) -> {
            setCardValue(pos1, val);
        });
        if (SPUtils.getInstance().getInt("schoolType") == 3) {
            this.tv_name_2.setText("如未领取实体卡，请联系老师");
        } else {
            this.tv_name_2.setText("如未领取实体卡，请联系园所老师");
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        setResult(RESULT_CANCELED);
        finish();
        return true;
    }
}
