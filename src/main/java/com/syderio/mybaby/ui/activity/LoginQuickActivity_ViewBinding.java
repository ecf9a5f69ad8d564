/*
 * Butter Knife binding that fills the eight view fields of the sign-in screen from the layout and
 * clears them on unbind. The base binding is set up first and released last.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.CountDownTextView;

public class LoginQuickActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LoginQuickActivity target;

    @UiThread
    public LoginQuickActivity_ViewBinding(LoginQuickActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if its id is missing, so the layout must carry every one of
        // these ids.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEtPhone'", EditText.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.edt_secret, "field 'mEtPwd'", EditText.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'mBtnLogin'", Button.class);
        target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'countDownTextView'", CountDownTextView.class);
        // The two underline views are bound as plain View, so no type check is made for them.
        target.mVLinePwd = Utils.findRequiredView(source, R.id.vLinePwd, "field 'mVLinePwd'");
        target.mVLinePhone = Utils.findRequiredView(source, R.id.vLinePhone, "field 'mVLinePhone'");
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'linearLayout'", LinearLayout.class);
        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginQuickActivity target = this.target;
        // A cleared target means unbind already ran, so a second call throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so that the activity no longer refers to its views after unbind.
        target.mEtPhone = null;
        target.mEtPwd = null;
        target.mBtnLogin = null;
        target.countDownTextView = null;
        target.mVLinePwd = null;
        target.mVLinePhone = null;
        target.linearLayout = null;
        target.tv_agreement = null;

        super.unbind();
    }
}
