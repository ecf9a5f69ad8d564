/*
 * Binds BabyInOutRecordMainActivity's list, swipe layout, image, text and view_line from the
 * inflated layout after the base binding, and nulls them on unbind. unbind may run only once.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class BabyInOutRecordMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BabyInOutRecordMainActivity target;

    @UiThread
    public BabyInOutRecordMainActivity_ViewBinding(BabyInOutRecordMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if its id is missing or the view is of the wrong
        // type.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RefreshRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", AppCompatImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
        // view_line is looked up as a plain View, so any view type is accepted for this id and
        // only its absence fails.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    }

    @Override
    public void unbind() {
        BabyInOutRecordMainActivity target = this.target;
        // Reaching this throw means unbind already ran; the first call cleared target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.recycleView = null;
        target.swipeRefreshLayout = null;
        target.imageView = null;
        target.textView = null;
        target.view_line = null;

        // Base bindings are released last, the reverse of construction.
        super.unbind();
    }
}
