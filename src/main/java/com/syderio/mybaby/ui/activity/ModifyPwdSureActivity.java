/*
 * A two-field password change screen: the new password and its repeat, with the stored phone
 * number shown above them. There is a back button and the status bar is tinted theme blue. The
 * finish button checks the new password, blocks if view_05 or view_07 is visible, and otherwise
 * calls ChangePasswordPresenter2.changePassword, which reads the fields through getEditText1 and
 * getEditText2. The validation of view_05 and the eye toggles work as in ModifyPwdActivity.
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

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.contract.PairEditForm;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.ChangePasswordPresenter2;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class ModifyPwdSureActivity extends BaseActivity<PairEditForm, ChangePasswordPresenter2> implements PairEditForm {
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_secret1)
    EditText edt_secret1;
    @BindView(R.id.edt_secret2)
    EditText edt_secret2;
    /**
     * Warning icon for edt_secret1. It is shown when the new password is non-empty and fails the
     * length or pattern rule.
     */
    @BindView(R.id.view_05)
    ImageView view_05;
    /**
     * Read only at submit time in this class. If it is visible, the change is blocked.
     */
    @BindView(R.id.view_07)
    ImageView view_07;
    @BindView(R.id.iv_secret)
    ImageView iv_secret;
    @BindView(R.id.iv_secret2)
    ImageView iv_secret2;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.btnRegister)
    Button btnRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd2;
    }

    @Override
    public void initData() {
        // Falls back to "-" when the stored "userPhoneNum" lookup yields null.
        edt_phone.setText(SPUtils.getInstance().getString("userPhoneNum") != null ? SPUtils.getInstance().getString("userPhoneNum") : "-");
    }

    @Override
    public void bindListeners() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without submitting.
                finish();
            }
        });
        // The status bar colour is set from inside bindListeners, so it is applied whenever
        // listeners are bound.
        StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.colorThemeBlue), 0);//沉浸式状态栏设置
        //完成按钮
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edtText = edt_secret1.getText().toString();
                // This can only show the warning, never hide it. A stale warning is cleared by the
                // text watcher instead. Example: "12345" is 5 characters long, so view_05 turns
                // visible and the next check shows the toast.
                if (!(StringUtils.isEmpty(edtText) || (edtText.length() >= 6 && edtText.length() <= 12) && RegexUtils.isMatch(AppConstants.passwordPattern, edtText))) {
                    view_05.setVisibility(View.VISIBLE);
                }
                // A visible view_07 blocks the change even when the new password itself is valid.
                if (view_05.getVisibility() == View.VISIBLE || view_07.getVisibility() == View.VISIBLE) {
                    showToast("密码不符合要求");
                } else {
                    mPresenter.changePassword();
                }
            }
        });
        // Validation on focus loss: an invalid value shows view_05 and a valid one hides it. An
        // empty field counts as valid.
        edt_secret1.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String edtText = edt_secret1.getText().toString();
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

                // Only hides the warning when the text becomes valid or empty. Typing an invalid
                // value never shows it here.
                String edtText = edt_secret1.getText().toString();
                if (StringUtils.isEmpty(edtText) || (edtText.length() >= 6 && edtText.length() <= 12) && RegexUtils.isMatch(AppConstants.passwordPattern, edtText)) {
                    view_05.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /*SECRET EYES 操作*/
        iv_secret.setOnClickListener(v -> {
            //设置EditText的显示和隐藏
            if (edt_secret1.getInputType() == 145) {
                // Input type 145 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, so a
                // field shown in plain text gets masked again. Any other type is switched to plain
                // text.
                edt_secret1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                iv_secret.setBackgroundResource(R.drawable.ic_visibility_off_red_24dp);
            } else {
                edt_secret1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
                iv_secret.setBackgroundResource(R.drawable.ic_visibility_black_24dp);
            }
            if (!StringUtils.isEmpty(edt_secret1.getText().toString())) {
                edt_secret1.setSelection(edt_secret1.getText().toString().length());//将光标移至文字末尾
            }
            edt_secret1.requestFocus();
        });
        // Same show/hide toggle for the repeat field.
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
        // Rejects an insertion that is exactly one space. Longer insertions that contain spaces
        // are kept. This replaces any filters already set on both fields.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> source.equals(" ") ? "" : null;
        edt_secret1.setFilters(new InputFilter[]{filter});
        edt_secret2.setFilters(new InputFilter[]{filter});
    }

    @Override
    public EditText getEditText1() {
        // The presenter's first field is the repeat field.
        return edt_secret2;
    }

    @Override
    public EditText getEditText2() {
        // The presenter's second field is the new password field.
        return edt_secret1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same scene tag value as ModifyPwdActivity, so that tag does not tell the two
        // screens apart.
        CrashReport.setUserSceneTag( this, 160659 );  // 上报后的Scene ID即160659
    }

    @Override
    protected ChangePasswordPresenter2 createPresenter() {
        return new ChangePasswordPresenter2(this);
    }
}
