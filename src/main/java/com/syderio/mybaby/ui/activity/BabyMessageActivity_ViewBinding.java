/*
 * Binds BabyMessageActivity's recycler view, swipe layout, image and text views from the inflated
 * layout after the base binding, and nulls them again on unbind.
 */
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

public class BabyMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BabyMessageActivity target;

    @UiThread
    public BabyMessageActivity_ViewBinding(BabyMessageActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing id or a mismatched view type fails here with an exception naming the field, so
        // the screen cannot start with a null view.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RefreshRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        BabyMessageActivity target = this.target;
        // target doubles as the bound flag, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.recycleView = null;
        target.swipeRefreshLayout = null;
        target.imageView = null;
        target.textView = null;

        // Base class fields are cleared after this screen's own, the reverse of the constructor.
        super.unbind();
    }
}
