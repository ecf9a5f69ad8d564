/*
 * Screen where the user enters a card number to bind. It reads a position and user id from the
 * launching intent and shows the stored default child name, with wording that depends on
 * schoolType. On submit it only checks that the code field is non-empty before asking the
 * presenter to bind. The presenter receives the position and user id, while the EditText itself is
 * exposed through getEditText from the SingleEditView contract. Leaving by the back key or
 * onBackPressed always returns RESULT_CANCELED.
 */
package com.syderio.mybaby.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.SingleEditView;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.BindCardPresenter;

public class AddICCodeMainActivity extends BaseActivity<SingleEditView, BindCardPresenter> implements SingleEditView {
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.edt_code)
    EditText edt_code;
    /**
     * Taken from the "pos" extra, 0 when absent, and passed unchanged to bindCard.
     */
    private int position;
    private String userId;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name_1)
    TextView tv_name_1;
    @BindView(R.id.tv_name_2)
    TextView tv_name_2;

    private void submitCode(View view) {
        // Only emptiness is checked, so any non-empty text, including spaces alone, reaches the
        // presenter.
        if (StringUtils.isEmpty(edt_code.getText().toString())) {
            showToast("请输入卡号");
        } else {
            this.presenter.bindCard(this.position, this.userId);
        }
    }

    @Override
    protected BindCardPresenter createPresenter() {
        return new BindCardPresenter(this);
    }

    @Override
    public EditText getEditText() {
        return edt_code;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_ic_code_main;
    }

    @Override
    public void initViews() {
        setToolbarTitle("绑定卡号");
        this.position = getIntent().getIntExtra("pos", 0);
        // getStringExtra yields null when the extra is absent, and that null is what bindCard then
        // receives.
        this.userId = getIntent().getStringExtra("userId");
        this.tv_name.setText(SPUtils.getInstance().getString("defaultBabyName"));
        this.btn_submit.setOnClickListener(view -> {
            submitCode(view);
        });
        // schoolType 3 uses different wording for the child and the teacher
        if (SPUtils.getInstance().getInt("schoolType") == 3) {
            this.tv_name_1.setText("当前绑定宝贝");
            this.tv_name_2.setText("如未领取实体卡，请联系老师");
            // The early return skips the default wording below, so the two branches behave as an
            // if/else.
            return;
        }
        this.tv_name_1.setText("当前绑定宝宝");
        this.tv_name_2.setText("如未领取实体卡，请联系园所老师");
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The back key mirrors onBackPressed so both paths return RESULT_CANCELED and finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        setResult(RESULT_CANCELED);
        finish();
        // Returning true consumes the key, so the base class does not also handle this back press.
        return true;
    }
}
