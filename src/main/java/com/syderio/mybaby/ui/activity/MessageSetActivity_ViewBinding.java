/*
 * View binder that, on construction, looks up the three switch views in the source view by id and
 * assigns them to the activity's fields. unbind clears those fields and the stored target, then
 * delegates to the base binder, and it throws on a second call.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.kyleduo.switchbutton.SwitchButton;

public class MessageSetActivity_ViewBinding extends BaseActivity_ViewBinding {

    private MessageSetActivity target;

    @UiThread
    public MessageSetActivity_ViewBinding(MessageSetActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a SwitchButton; the
        // quoted text names the field in that error.
        target.switchButton01 = Utils.findRequiredViewAsType(source, R.id.switch_button01, "field 'switchButton01'", SwitchButton.class);
        target.switchButton02 = Utils.findRequiredViewAsType(source, R.id.switch_button02, "field 'switchButton02'", SwitchButton.class);
        target.switchButton03 = Utils.findRequiredViewAsType(source, R.id.switch_button03, "field 'switchButton03'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        MessageSetActivity target = this.target;
        // The first unbind nulls target, so any later call fails this check instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchButton01 = null;
        target.switchButton02 = null;
        target.switchButton03 = null;
        super.unbind();
    }
}
