/*
 * Lets a user change their password. The stored phone number is shown in edt_phone, and the old
 * password, the new password and its repeat are typed into three fields. ChangePasswordPresenter
 * carries out the change and reads the fields back through getEditText1, getEditText2 and
 * getEditText3. Only the new password field is checked locally: its warning icon view_05 is shown
 * on focus loss when the text is invalid, and hidden as soon as the text becomes valid. Three eye
 * icons each switch one field between masked and plain text, and a link opens the forgot-password
 * screen.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.TripleEditForm;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.ChangePasswordPresenter;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Screen for changing the password with the old password, a new one and its repeat. Submission
 * rechecks the new password, then is gated on the visibility of view_05 and view_07.
 */
public class ModifyPwdActivity extends BaseActivity<TripleEditForm, ChangePasswordPresenter> implements TripleEditForm {
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_secret_old)
    EditText edt_secret_old;
    @BindView(R.id.edt_secret1)
    EditText edt_secret1;
    @BindView(R.id.edt_secret2)
    EditText edt_secret2;
    @BindView(R.id.textViewForget)
    TextView textViewForget;
    /**
     * Warning icon for the new password field. It is visible while edt_secret1 holds a non-empty
     * password that fails the length or pattern rule.
     */
    @BindView(R.id.view_05)
    ImageView view_05;
    /**
     * Only its visibility is read in this class, at submit time. A visible view_07 blocks
     * submission just as view_05 does.
     */
    @BindView(R.id.view_07)
    ImageView view_07;
    @BindView(R.id.iv_secret_old)
    ImageView iv_secret_old;
    @BindView(R.id.iv_secret)
    ImageView iv_secret;
    @BindView(R.id.iv_secret2)
    ImageView iv_secret2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initViews() {
        setToolbarTitle(getResources().getString(R.string.modify_pwd_title));
        setToolbarSubTitle("确定");
        // Submit handler on the toolbar subtitle. It needs the focus listener set in bindListeners
        // to be in place by the time of the click, because it calls that listener directly.
        setToolbarSubTitleClickListener(v -> {
            // Runs the focus-loss check by hand, so the check also covers a field that still has
            // focus. The text watcher only ever hides view_05. Without this call, a user who types
            // "abc" and taps confirm at once would leave view_05 hidden, and the request would go
            // out.
            edt_secret1.getOnFocusChangeListener().onFocusChange(edt_secret1, false);
            if (view_05.getVisibility() == View.VISIBLE || view_07.getVisibility() == View.VISIBLE) {
                showToast("密码不符合要求");
            } else {
                mPresenter.submit();
            }
        });
    }

    @Override
    public void initData() {
        // Fills the field from the stored "userPhoneNum" value. It shows "-" when that lookup
        // yields null.
        edt_phone.setText(SPUtils.getInstance().getString("userPhoneNum") != null ? SPUtils.getInstance().getString("userPhoneNum") : "-");
    }

    @Override
    public void bindListeners() {
        textViewForget.setOnClickListener(view -> {
            Intent intent = new Intent(this, LoginForgetPWD01Activity.class);
            // The forgot-password screen gets the stored phone, or "" when the lookup yields null,
            // plus reLogin=true.
            intent.putExtra("phone", SPUtils.getInstance().getString("userPhoneNum") != null ? SPUtils.getInstance().getString("userPhoneNum") : "");
            intent.putExtra("reLogin", true);
            startActivity(intent);
        });
        edt_secret1.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String edtText = edt_secret1.getText().toString();
                // Precedence makes this isEmpty || (length in 6..12 && pattern match), so an empty
                // field counts as valid and hides the icon. "abc" (length 3) shows view_05. A
                // 13-character string also shows it, whatever the pattern says.
                if (StringUtils.isEmpty(edtText) || (edtText.length() >= 6 && edtText.length() <= 12) && RegexUtils.isMatch(AppConstants.passwordPattern, edtText)) {
                    view_05.setVisibility(View.GONE);
                } else {
                    view_05.setVisibility(View.VISIBLE);
                }
            }
        });
        edt_secret1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only hides the warning, never shows it, so no warning appears while the user is
                // still typing. Showing it is left to the focus-loss check.
                String edtText = edt_secret1.getText().toString();
                if (StringUtils.isEmpty(edtText) || (edtText.length() >= 6 && edtText.length() <= 12) && RegexUtils.isMatch(AppConstants.passwordPattern, edtText)) {
                    view_05.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_secret.setOnClickListener(v -> {
            //设置EditText的显示和隐藏
            if (edt_secret1.getInputType() == 145) {
                // 145 is TYPE_CLASS_TEXT (1) | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (144), so this
                // branch masks a field that is currently in plain text. Any other input type,
                // including the layout's initial one, is switched to plain text.
                edt_secret1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                iv_secret.setBackgroundResource(R.drawable.ic_visibility_off_red_24dp);
            } else {
                edt_secret1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
                iv_secret.setBackgroundResource(R.drawable.ic_visibility_black_24dp);
            }
            // Puts the cursor back at the end after the input type changes. The call is skipped
            // when the field is empty.
            if (!StringUtils.isEmpty(edt_secret1.getText().toString())) {
                edt_secret1.setSelection(edt_secret1.getText().toString().length());//将光标移至文字末尾
            }
            edt_secret1.requestFocus();
        });
        // Same toggle as iv_secret, applied to the repeat field edt_secret2.
        iv_secret2.setOnClickListener(v -> {
            //设置EditText的显示和隐藏
            if (edt_secret2.getInputType() == 145) {
                edt_secret2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                iv_secret2.setBackgroundResource(R.drawable.ic_visibility_off_red_24dp);
            } else {
                edt_secret2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
                iv_secret2.setBackgroundResource(R.drawable.ic_visibility_black_24dp);
            }
            if (!StringUtils.isEmpty(edt_secret2.getText().toString())) {
                edt_secret2.setSelection(edt_secret2.getText().toString().length());//将光标移至文字末尾
            }
            edt_secret2.requestFocus();
        });
        // Same toggle, applied to the old password field edt_secret_old.
        iv_secret_old.setOnClickListener(v -> {
            //设置EditText的显示和隐藏
            if (edt_secret_old.getInputType() == 145) {
                edt_secret_old.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                iv_secret_old.setBackgroundResource(R.drawable.ic_visibility_off_red_24dp);
            } else {
                edt_secret_old.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
                iv_secret_old.setBackgroundResource(R.drawable.ic_visibility_black_24dp);
            }
            if (!StringUtils.isEmpty(edt_secret_old.getText().toString())) {
                edt_secret_old.setSelection(edt_secret_old.getText().toString().length());//将光标移至文字末尾
            }
            edt_secret_old.requestFocus();
        });
        // Drops an insertion only when the inserted text is exactly one space. Returning ""
        // discards it and null keeps the input as is. A pasted "a b" therefore still gets through.
        // setFilters replaces each field's whole filter array, and edt_secret_old gets no filter.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> source.equals(" ") ? "" : null;
        edt_secret1.setFilters(new InputFilter[]{filter});
        edt_secret2.setFilters(new InputFilter[]{filter});
    }

    @Override
    public EditText getEditText1() {
        // The presenter's first field is the repeat field, edt_secret2, not the new password.
        return edt_secret2;
    }

    @Override
    public EditText getEditText2() {
        // The presenter's second field is the new password field, edt_secret1.
        return edt_secret1;
    }

    @Override
    public EditText getEditText3() {
        // The presenter's third field is the old password.
        return edt_secret_old;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, so the scene tag follows this screen each time it returns to
        // the foreground.
        CrashReport.setUserSceneTag( this, 160659 );  // 上报后的Scene ID即160659
    }

    @Override
    protected ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter(this);
    }
}
