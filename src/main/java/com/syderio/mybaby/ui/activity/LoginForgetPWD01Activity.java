/*
 * Screen for resetting a forgotten password: a phone field filled from the launching intent, an
 * SMS code requested through the presenter with a countdown view, and two password fields that can
 * each be switched between masked and plain text. The first password must be 6–12 characters and
 * match AppConstants.passwordPattern. A failure shows the view_05 warning, which appears on focus
 * loss and clears as soon as the text becomes valid or empty. The presenter reads the inputs back
 * through the getEditText and getCountDownTextView accessors, so the field each accessor returns
 * decides what is validated and sent. Submission reaches presenter.submitModify only while neither
 * warning view is visible.
 */
package com.syderio.mybaby.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.VerifyCodeForm;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.ResetPasswordPresenter;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.CountDownTextView;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.xuexiang.xutil.common.RegexUtils;

/**
 * 忘记密码
 */
public class LoginForgetPWD01Activity extends BaseActivity<VerifyCodeForm, ResetPasswordPresenter> implements VerifyCodeForm {


    @BindView(R.id.iv_secret)
    ImageView iv_secret;
    @BindView(R.id.iv_secret2)
    ImageView iv_secret2;
    @BindView(R.id.view_05)
    ImageView view_05;
    @BindView(R.id.view_07)
    ImageView view_07;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.edt_secret1)
    EditText edt_secret1;
    @BindView(R.id.edt_secret2)
    EditText edt_secret2;
    @BindView(R.id.countDownTextView)
    CountDownTextView countDownTextView;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.linear_back)
    LinearLayout linearLayout;
    private String defaultText = "";

    /**
     * Read from the "reLogin" intent extra, false when absent, and passed unchanged to
     * submitModify.
     */
    private boolean reLogin;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Validates the first password only when focus leaves the field. Empty text hides the warning
     * instead of flagging it. For example, "abc12" (5 characters) or any 13-character value shows
     * view_05, while a 6–12 character value matching passwordPattern hides it.
     */
    private void onSecret1FocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            String secret1 = edt_secret1.getText().toString();
            if (!com.xuexiang.xutil.common.StringUtils.isEmpty(secret1)) {
                if (secret1.length() < 6 || secret1.length() > 12 || !RegexUtils.isMatch(AppConstants.passwordPattern, secret1)) {
                    view_05.setVisibility(View.VISIBLE);
                } else {
                    view_05.setVisibility(View.GONE);
                }
            } else {
                view_05.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Compares the whole input type to TEXT|VISIBLE_PASSWORD. If it matches, the field is masked;
     * any other type, including the starting one, makes it plain. The icon background is swapped
     * to match the new state.
     */
    private void toggleSecret1Visibility(View view) {
        if (edt_secret1.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            edt_secret1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_secret.setBackgroundResource(R.drawable.login_forget_pwd01_bg);
        } else {
            edt_secret1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_secret.setBackgroundResource(R.drawable.login_forget_pwd01_bg_2);
        }
        // Puts the cursor after the last character once the input type has changed; skipped when
        // the field is empty.
        if (!StringUtils.isEmpty(edt_secret1.getText().toString())) {
            edt_secret1.setSelection(edt_secret1.getText().toString().length());
        }
        edt_secret1.requestFocus();
    }

    /**
     * Same toggle as for the first field, applied to the second password field and its icon.
     */
    private void toggleSecret2Visibility(View view) {
        if (edt_secret2.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            edt_secret2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv_secret2.setBackgroundResource(R.drawable.login_forget_pwd01_bg);
        } else {
            edt_secret2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv_secret2.setBackgroundResource(R.drawable.login_forget_pwd01_bg_2);
        }
        if (!StringUtils.isEmpty(edt_secret2.getText().toString())) {
            edt_secret2.setSelection(edt_secret2.getText().toString().length());
        }
        edt_secret2.requestFocus();
    }

    private void onLoginClick(View view) {
        //检查两次输入的密码是否正确
        onSecret1FocusChanged(edt_secret1, false);
        // Either warning being visible blocks submission; the presenter reads the field values
        // itself through the accessors.
        if (view_05.getVisibility() == View.VISIBLE || view_07.getVisibility() == View.VISIBLE) {
            showToast("密码不符合要求");
        } else {
            presenter.submitModify(reLogin);
        }
    }

    private void onCountDownClick(View view) {
        presenter.requestSmsCode();
    }

    @Override
    protected ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_forget_pwd01;
    }

    /**
     * The accessors map as follows: getEditText1 returns the second password field, getEditText2
     * the phone, getEditText3 the first password and getEditText4 et_pwd.
     */
    @Override
    public EditText getEditText1() {
        return edt_secret2;
    }

    @Override
    public EditText getEditText2() {
        return mEtPhone;
    }

    @Override
    public void initListeners() {
        mBtnLogin.setOnClickListener(this::onLoginClick);
        countDownTextView.setOnClickListener(this::onCountDownClick);
        linearLayout.setOnClickListener(this::onBackClick);
        edt_secret1.setOnFocusChangeListener(this::onSecret1FocusChanged);
        edt_secret1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Only ever hides the warning. Once the text becomes empty or valid the warning clears
            // at once, but an invalid edit does not show it until focus is lost or submit is
            // pressed.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String secret1 = edt_secret1.getText().toString();
                if (com.xuexiang.xutil.common.StringUtils.isEmpty(secret1) || secret1.length() >= 6 && secret1.length() <= 12 && RegexUtils.isMatch(AppConstants.passwordPattern, secret1)) {
                    view_05.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_secret.setOnClickListener(this::toggleSecret1Visibility);
        iv_secret2.setOnClickListener(this::toggleSecret2Visibility);
        // Drops an edit only when the inserted text is exactly one space, by returning "" in its
        // place; returning null keeps the edit. A pasted "a b" is not equal to " ", so it passes
        // through with its space.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            if (source.equals(" ")) {
                return "";
            }
            return null;
        };
        // setFilters replaces any filters the fields already had, including any length limit set
        // in the layout.
        edt_secret1.setFilters(new InputFilter[]{filter});
        edt_secret2.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void initData() {
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.baby_examine_list_main_color), 0);

        // When the phone extra is absent, getStringExtra yields null and the field is left empty.
        if (getIntent() != null) {
            mEtPhone.setText(getIntent().getStringExtra("phone"));
            reLogin = getIntent().getBooleanExtra("reLogin", false);
        }
    }

    @Override
    public EditText getEditText3() {
        return edt_secret1;
    }

    @Override
    public CountDownTextView getCountDownTextView() {
        return countDownTextView;
    }

    @Override
    public EditText getEditText4() {
        return mEtPwd;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Tags crash reports raised while this screen is in front with a fixed Bugly scene id.
        CrashReport.setUserSceneTag(this, 160654);

    }
}
