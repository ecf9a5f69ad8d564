/*
 * Collects a phone number and an SMS code and hands both the code request and the submission to
 * LoginPresenter. The presenter receives the "type", "wxCode" and "tag" extras through setParams,
 * and it reads the input fields through the InputCountdownViews getters. Text watchers keep two
 * validity flags in step with the fields, and the bind button is enabled only while both are true.
 */
package com.syderio.mybaby.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.InputCountdownViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.LoginPresenter;
import com.syderio.mybaby.widget.CountDownTextView;

public class WXBindActivity extends BaseActivity<InputCountdownViews, LoginPresenter> implements InputCountdownViews {

    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_vcode)
    EditText edt_vcode;
    @BindView(R.id.cdtv_code)
    CountDownTextView cdtv_code;
    @BindView(R.id.btn_bind)
    Button btn_bind;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_wxbind;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * Start false. phoneValid is set early when a usable phone extra arrives.
     */
    boolean phoneValid = false;
    boolean vcodeValid = false;

    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null) {
            presenter.setParams(getIntent().getStringExtra("type"), getIntent().getStringExtra("wxCode"), getIntent().getStringExtra("tag"));
            String phone = getIntent().getStringExtra("phone");
            // Only the length is checked. Example: a 10-character value leaves the field empty and
            // editable, while an 11-character value fills the field, locks it and marks the phone
            // valid.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                edt_phone.setText("");
                edt_phone.setEnabled(true);
            } else {
                edt_phone.setText(phone);
                edt_phone.setEnabled(false);
                phoneValid = true;
            }
        } else {
            // Without an intent the screen shows a toast and closes, because the presenter cannot
            // be given its parameters.
            ToastUtils.showShort("传参错误请检查");
            finish();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        edt_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Valid means exactly 11 characters. Digits are not checked here.
                phoneValid = s != null && s.length() == 11;
                updateBindButton();
            }
        });
        edt_vcode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty code counts as valid, and the presenter handles real verification.
                vcodeValid = s != null && s.length() > 0;
                updateBindButton();
            }
        });
        edt_vcode.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        btn_bind.setOnClickListener(v -> onBindClick(v));
        cdtv_code.setOnClickListener(v -> onSendCodeClick(v));
    }

    private void onBindClick(View v) {
        presenter.submit();
    }

    private void onSendCodeClick(View view) {
        // The code is requested only after the phone flag is set. Otherwise a prompt asks for the
        // phone number.
        if (phoneValid) {
            presenter.requestSmsCode();
        } else {
            showToast(getString(R.string.please_input_phone_number));
        }
    }


    private void updateBindButton() {
        // Recomputed after every edit to either field, so the button always reflects both flags
        // together.
        btn_bind.setEnabled(phoneValid && vcodeValid);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The GO action clicks the button only while it is enabled, yet the action is consumed
        // either way. Other actions return false so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            if (btn_bind.isEnabled()) {
                btn_bind.performClick();
            }
            return true;
        }
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        setToolbarTitle("微信绑定");
    }

    /**
     * The first field is the code input and the second is the phone input, and the presenter
     * depends on this order.
     */
    @Override
    public EditText getFirstEditText() {
        return edt_vcode;
    }

    @Override
    public EditText getSecondEditText() {
        return edt_phone;
    }

    @Override
    public CountDownTextView getCountDownTextView() {
        return cdtv_code;
    }
}
