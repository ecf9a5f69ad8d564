/*
 * Runs the account registration form: name, phone, SMS code, password and repeated password, plus
 * a countdown code button. Field values reach RegisterPresenter through the CountdownFormViews
 * getters, and the code and register buttons call into the presenter. The password field is
 * checked against AppConstants.passwordPattern with a 6 to 12 length limit. That check drives the
 * view_05 marker, which onRegisterClick reads as a gate before submitting. An input filter drops
 * single typed spaces in the name and both password fields.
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

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.CountdownFormViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.RegisterPresenter;
import com.syderio.mybaby.widget.CountDownTextView;
import com.xuexiang.xutil.common.RegexUtils;

public class RegisterMainActivity extends BaseActivity<CountdownFormViews, RegisterPresenter> implements CountdownFormViews {

    @BindView(R.id.editTextName)
    EditText editTextName;
    @BindView(R.id.editTextPhone)
    EditText editTextPhone;
    @BindView(R.id.editTextPassword)
    EditText editTextPassword;
    @BindView(R.id.editTextPassword2)
    EditText editTextPassword2;
    @BindView(R.id.editTextVerificationCode)
    EditText editTextVerificationCode;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.iv_secret)
    ImageView iv_secret;
    @BindView(R.id.iv_secret2)
    ImageView iv_secret2;
    @BindView(R.id.tv_code)
    CountDownTextView tv_code;

    @BindView(R.id.view_05)
    ImageView view_05;

    @BindView(R.id.view_07)
    ImageView view_07;

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_main;
    }


    @Override
    public void initViews() {

    }

    private String lastText = "";

    /**
     * The presenter sees fields only through these ordinal getters: first is the password, second
     * the phone, third the repeated password, fourth the name and fifth the verification code.
     */
    @Override
    public EditText getFirstEditText() {
        return editTextPassword;
    }

    @Override
    public EditText getSecondEditText() {
        return editTextPhone;
    }

    @Override
    public EditText getThirdEditText() {
        return editTextPassword2;
    }

    /**
     * The countdown widget is handed to the presenter, which drives it after a code request.
     */
    @Override
    public CountDownTextView getCountDownTextView() {
        return tv_code;
    }

    @Override
    public EditText getFourthEditText() {
        return editTextName;
    }

    @Override
    public EditText getFifthEditText() {
        return editTextVerificationCode;
    }

    @Override
    public void initData() {

        btnRegister.setOnClickListener(v -> {
            onRegisterClick(v);
        });

        // A tap only asks the presenter for an SMS code; reading the phone number and starting the
        // countdown happen there.
        tv_code.setOnClickListener(v -> {
            onCodeClick(v);
        });

        // Leaving the password field runs the full check that can show view_05; typing alone can
        // only hide it.
        editTextPassword.setOnFocusChangeListener((v, hasFocus) -> {
            onPasswordFocusChanged(v, hasFocus);
        });

        editTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // 文本变化前回调
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // 文本改变时回调
                String currentText = editTextPassword.getText().toString();

                // The same rule as onPasswordFocusChanged: for example, "abc12" with 5 characters
                // fails the length test, while an 8-character text that also matches the pattern
                // clears the marker.
                String ALP = AppConstants.passwordPattern;
                // While typing, the password error marker is only hidden, never shown: it clears
                // once the text passes StringUtils.isEmpty, or is 6 to 12 characters and matches
                // passwordPattern. Showing it waits for focus loss, so the user is not flagged
                // mid-entry.
                if (com.xuexiang.xutil.common.StringUtils.isEmpty(currentText) || currentText.length() >= 6 && currentText.length() <= 12 && RegexUtils.isMatch(ALP, currentText)) {
                    view_05.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 文本变化后回调
            }
        });

        iv_secret.setOnClickListener(v -> {
            togglePasswordVisibility(v);
        });

        iv_secret2.setOnClickListener(v -> {
            togglePassword2Visibility(v);
        });


        // 密码sp过滤空格
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // source is the inserted text, so a single typed space is replaced with nothing;
            // returning null keeps any other input as is, so a pasted string that contains spaces
            // alongside other text still gets through.
            if (source.equals(" ")) return "";
            return null;
        };
        // setFilters replaces each field's whole filter array with this one filter; the phone and
        // code fields keep whatever filters they had.
        editTextPassword.setFilters(new InputFilter[]{filter});
        editTextPassword2.setFilters(new InputFilter[]{filter});
        editTextName.setFilters(new InputFilter[]{filter});
    }


    /**
     * On focus loss, view_05 is shown when the password fails the rule and hidden when it passes.
     * Text accepted by StringUtils.isEmpty always hides it.
     */
    private void onPasswordFocusChanged(View v, boolean hasFocus) {

        // Nothing happens on gaining focus, so a marker shown earlier stays until the text is
        // fixed or focus leaves again.
        if (!hasFocus) {

            String currentText = editTextPassword.getText().toString();
            String ALP = AppConstants.passwordPattern;
            if (com.xuexiang.xutil.common.StringUtils.isEmpty(currentText)) {
                view_05.setVisibility(View.GONE);
                return;
            }
            if (!(currentText.length() >= 6 && currentText.length() <= 12 && RegexUtils.isMatch(ALP, currentText))) {
                view_05.setVisibility(View.VISIBLE);
            } else {
                view_05.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The focus-loss check is called directly so view_05 matches the current text even if the
     * password field still has focus when the button is pressed.
     */
    private void onRegisterClick(View v) {
        // 判断密码是否合法
        onPasswordFocusChanged(editTextPassword, false);
        // Submission also depends on view_07, whose visibility this activity never sets; whatever
        // last made it visible blocks registration in the same way.
        if (view_05.getVisibility() != View.VISIBLE && view_07.getVisibility() != View.VISIBLE) {

            presenter.submitRegister();

        } else {
            showToast("密码不符合要求");
        }
    }


    private void onCodeClick(View v) {
        presenter.requestSmsCode();
    }

    private void togglePasswordVisibility(View v) {
        // The field counts as visible only when its input type equals exactly visible-password
        // plus text class; any other type, including the layout's starting one, is treated as
        // hidden and switched to visible.
        if (editTextPassword.getInputType() == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            editTextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // The icon is swapped along with the input type, so the icon always reflects the state
            // just chosen.
            iv_secret.setBackgroundResource(R.drawable.login_forget_pwd01_bg);
        } else {
            editTextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            iv_secret.setBackgroundResource(R.drawable.login_forget_pwd01_bg_2);
        }

        // 将光标放到最后
        if (!StringUtils.isEmpty(editTextPassword.getText().toString()))
            editTextPassword.setSelection(editTextPassword.getText().toString().length());

        // Tapping the eye icon would otherwise leave focus elsewhere; requesting it keeps editing
        // on this field.
        editTextPassword.requestFocus();

    }

    /**
     * Mirrors togglePasswordVisibility for the repeated-password field and its own icon.
     */
    private void togglePassword2Visibility(View v) {
        if (editTextPassword2.getInputType() == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            editTextPassword2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            iv_secret2.setBackgroundResource(R.drawable.login_forget_pwd01_bg);
        } else {
            editTextPassword2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            iv_secret2.setBackgroundResource(R.drawable.login_forget_pwd01_bg_2);
        }

        // 将光标放到最后
        if (!StringUtils.isEmpty(editTextPassword2.getText().toString()))
            editTextPassword2.setSelection(editTextPassword2.getText().toString().length());

        editTextPassword2.requestFocus();

    }
}
