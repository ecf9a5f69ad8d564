/*
 * View binder that, on construction, assigns the text field and the clear icon to the activity's
 * fields by id through required lookups. unbind nulls both fields and the target, then calls the
 * base unbind, and it throws if called twice.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class ModifyPersonalInformationMainActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ModifyPersonalInformationMainActivity target;

    @UiThread
    public ModifyPersonalInformationMainActivity_ViewBinding(ModifyPersonalInformationMainActivity target, View source) {
        super(target, source);
        this.target = target;

        target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        ModifyPersonalInformationMainActivity target = this.target;
        // The first unbind nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt = null;
        target.image = null;
        super.unbind();
    }
}
