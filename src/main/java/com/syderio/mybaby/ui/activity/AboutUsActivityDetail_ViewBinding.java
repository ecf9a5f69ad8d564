/*
 * Binds the two views that AboutUsActivityDetail declares with @BindView and clears them again on
 * unbind. iv_icon is looked up through the mailbox module's R and tv_1 through the app's R,
 * matching the activity's annotations.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class AboutUsActivityDetail_ViewBinding extends BaseActivity_ViewBinding {
    private AboutUsActivityDetail target;

    @UiThread
    public AboutUsActivityDetail_ViewBinding(AboutUsActivityDetail target, View source) {
        super(target, source);

        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'imageView'", ImageView.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, com.syderio.mybaby.R.id.tv_1, "field 'tv_1'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutUsActivityDetail target = this.target;
        // Nulling target before clearing the fields makes a second unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tv_1 = null;

        super.unbind();
    }
}
