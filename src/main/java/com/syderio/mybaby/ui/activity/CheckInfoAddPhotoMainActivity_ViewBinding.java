/*
 * Butter Knife binding that assigns the head image, the placeholder image and the submit button of
 * the photo activity. On unbind it nulls them and then releases the base binding.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class CheckInfoAddPhotoMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CheckInfoAddPhotoMainActivity target;

    @UiThread
    public CheckInfoAddPhotoMainActivity_ViewBinding(CheckInfoAddPhotoMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if its id is absent or of another type, so the layout must contain
        // all three.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    }

    @Override
    public void unbind() {
        CheckInfoAddPhotoMainActivity target = this.target;
        // Unbinding twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.iv = null;
        target.btn_submit = null;

        super.unbind();
    }
}
