package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * Every lookup is required, so a layout that lacks any of these ids fails here in the constructor
 * instead of leaving a null field.
 */
public class TeamPhotosActivity_ViewBinding  extends BaseActivity_ViewBinding {
    private TeamPhotosActivity target;

    @UiThread
    public TeamPhotosActivity_ViewBinding(TeamPhotosActivity target, View source) {
        super(target, source);
        this.target = target;
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_liner, "field 'recycleView'", RefreshRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        TeamPhotosActivity target = this.target;
        // Unbinding is one-shot; a second call throws rather than clearing fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.swipeRefreshLayout = null;
        target.imageView = null;
        target.textView = null;

        // This class's own fields are cleared before the base binding unbinds.
        super.unbind();
    }
}
