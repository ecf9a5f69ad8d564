/*
 * Second login step: takes the phone number from the launching intent's phone extra and lets the
 * user enter a password. Login is handed to LoginPresenter2, which reads the password through
 * getInputText. The forgot-password link reuses one intent built in initViews that carries the
 * same phone number to LoginForgetPWD01Activity. The eye icon switches the field between hidden
 * and visible input without clearing the typed text.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.contract.EditTextHolder;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.LoginPresenter2;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;

public class LoginActivityStep2MainActivity extends BaseActivity<EditTextHolder,LoginPresenter2>implements EditTextHolder{
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.iv_secret)
    ImageView iv_secret;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.textViewForget)
    TextView textViewForget;
    @BindView(R.id.editTextSecret)
    EditText editTextSecret;
    /**
     * Read once in initViews; it is null when the launcher sent no phone extra, and is passed as
     * is to both the presenter and the forgot-password page.
     */
    private String phoneNumber;

    @Override
    public void initViews() {
        StatusBarUtils.setColor(LoginActivityStep2MainActivity.this, ResourceUtils.getColor(R.color.white), 0);
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phone");
        // Built before any click, so every tap starts the same intent with the phone number
        // captured at this point.
        Intent intentF = new Intent(LoginActivityStep2MainActivity.this, LoginForgetPWD01Activity.class);
        intentF.putExtra("phone",phoneNumber);
        textViewForget.setOnClickListener(v -> {
            startActivity(intentF);
        });
        btnLogin.setOnClickListener(v -> {
            presenter.login(phoneNumber);
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_secret.setOnClickListener(v -> {

            /*先判断是否是明文显示状态，是则切换成密文显示，否则就切换成明文显示，
            这样切换，避免原来的密码被清除；
            再把光标设置到文本末尾*/
            if (editTextSecret.getInputType() == 145) {
                // Reached when the input type equals 145, the value this toggle treats as the
                // visible state; every other value, including the initial one, goes to the else
                // branch.
                editTextSecret.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
                //把文本框变成密文之后设置设置背景是眼睛闭上的状态
                iv_secret.setBackgroundResource(R.drawable.normal_password_action_bg);
            } else {
                //显示为文本 隐藏为密码
                editTextSecret.setInputType(
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                iv_secret.setBackgroundResource(R.drawable.press_password_action_bg);
            }
            // Puts the cursor after the last character; empty text skips this, leaving nothing to
            // move past.
            if(!StringUtils.isEmpty(editTextSecret.getText().toString())){
                editTextSecret.setSelection(editTextSecret.getText().toString().length());
            }
            editTextSecret.requestFocus();
        });
    }

    @Override
    protected LoginPresenter2 createPresenter() {
        return new LoginPresenter2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_step2;
    }

    /**
     * Gives LoginPresenter2 access to the password field through the EditTextHolder interface.
     */
    @Override
    public EditText getInputText() {
        return editTextSecret;
    }

}
