/*
 * Looks up the four views that BabyTeamPhotosMainActivity declares with @BindView in the given
 * root view and stores them in its fields, on top of what BaseActivity_ViewBinding binds.
 * findRequiredViewAsType fails when an id is missing from the layout or has a different view type.
 * unbind nulls the same fields and then lets the base class clear its own.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class BabyTeamPhotosMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BabyTeamPhotosMainActivity target;

    @UiThread
    public BabyTeamPhotosMainActivity_ViewBinding(BabyTeamPhotosMainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mContainer'", ViewGroup.class);
        target.rl_download = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
        target.rl_down = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    }

    @Override
    public void unbind() {
        BabyTeamPhotosMainActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.rl_download = null;
        target.rl_down = null;
        target.tv_count = null;

        // The base fields are cleared last, after this subclass's fields.
        super.unbind();
    }
}
