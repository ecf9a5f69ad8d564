package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

/**
 * All four lookups are required; a layout without one of these ids throws in the constructor.
 */
public class TeamPicturesMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TeamPicturesMainActivity target;

    @UiThread
    public TeamPicturesMainActivity_ViewBinding(TeamPicturesMainActivity target, View source) {
        super(target, source);
        this.target = target;
        target.llDownMode = Utils.findRequiredViewAsType(source, R.id.ll_down_mode, "field 'llDownMode'", LinearLayout.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_selectAll, "field 'tvSelect'", TextView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.photo_grid_container, "field 'mContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        TeamPicturesMainActivity target = this.target;
        // One-shot unbind; calling it again throws instead of nulling cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llDownMode = null;
        target.tvSelect = null;
        target.tvSave = null;
        target.mContainer = null;

        super.unbind();
    }
}
