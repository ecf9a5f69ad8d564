/*
 * Butter Knife binding for the forget-password screen. The constructor fills the activity's view
 * fields from the inflated layout after the base binding has run. unbind clears the same fields
 * and then hands off to the base class. Each lookup fails at bind time if the id is missing or the
 * view has another type, so layout ids and field types must stay in step.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.CountDownTextView;

public class LoginForgetPWD01Activity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as spent.
     */
    private LoginForgetPWD01Activity target;

    @UiThread
    public LoginForgetPWD01Activity_ViewBinding(LoginForgetPWD01Activity target, View source) {
        // The base binding runs first, so base-class views are set before the fields below.
        super(target, source);

        this.target = target;

        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        target.edt_secret1 = Utils.findRequiredViewAsType(source, R.id.edt_secret1, "field 'edt_secret1'", EditText.class);
        target.edt_secret2 = Utils.findRequiredViewAsType(source, R.id.edt_secret2, "field 'edt_secret2'", EditText.class);
        target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.countDownTextView, "field 'countDownTextView'", CountDownTextView.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        target.view_05 = Utils.findRequiredViewAsType(source, R.id.view_05, "field 'view_05'", ImageView.class);
        target.view_07 = Utils.findRequiredViewAsType(source, R.id.view_07, "field 'view_07'", ImageView.class);
        target.iv_secret = Utils.findRequiredViewAsType(source, R.id.iv_secret, "field 'iv_secret'", ImageView.class);
        target.iv_secret2 = Utils.findRequiredViewAsType(source, R.id.iv_secret2, "field 'iv_secret2'", ImageView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_back, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LoginForgetPWD01Activity target = this.target;
        // A second call to unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the view references so the activity no longer holds the destroyed view
        // hierarchy.
        target.mEtPhone = null;
        target.mEtPwd = null;
        target.edt_secret1 = null;
        target.edt_secret2 = null;
        target.countDownTextView = null;
        target.mBtnLogin = null;
        target.view_05 = null;
        target.view_07 = null;
        target.iv_secret = null;
        target.iv_secret2 = null;
        target.linearLayout = null;

        // Base-class fields are cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
