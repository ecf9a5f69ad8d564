/*
 * View binder that, on construction, binds the photo view and two linear layouts by id into the
 * activity's fields, using required lookups that throw if a view is missing or has another type.
 * unbind nulls those fields and the target reference, then calls the base unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.github.chrisbanes.photoview.PhotoView;

public class ModifyPersonalHeadImageMainActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ModifyPersonalHeadImageMainActivity target;

    @UiThread
    public ModifyPersonalHeadImageMainActivity_ViewBinding(ModifyPersonalHeadImageMainActivity target, View source) {
        super(target, source);
        this.target = target;

        // The quoted field name only labels the error thrown when the id is absent or the view is
        // not a PhotoView.
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'mPhotoView'", PhotoView.class);
        target.image_more = Utils.findRequiredViewAsType(source, R.id.image_more, "field 'image_more'", LinearLayout.class);
        target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ModifyPersonalHeadImageMainActivity target = this.target;
        // The first unbind clears target, so a repeated call fails here rather than nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoView = null;
        target.image_more = null;
        target.ll_head = null;
        super.unbind();
    }
}
