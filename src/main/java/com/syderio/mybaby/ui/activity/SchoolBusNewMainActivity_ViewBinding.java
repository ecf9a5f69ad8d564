/*
 * ButterKnife binding for the school bus screen. After the base binding runs, the constructor
 * looks up eleven required views by id and assigns each one to the matching package-visible field
 * on the activity. unbind throws if it has already run; otherwise it nulls all eleven fields
 * before the base class unbinds. Every field listed here has to be both assigned in the
 * constructor and cleared in unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.ProgressWebView;
import com.makeramen.roundedimageview.RoundedImageView;

public class SchoolBusNewMainActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SchoolBusNewMainActivity target;

    @UiThread
    public SchoolBusNewMainActivity_ViewBinding(SchoolBusNewMainActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if the layout lacks the id or the view is not of the requested class.
        // For example, a web_view that is not a ProgressWebView fails here, while the screen is
        // still being created.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", ProgressWebView.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollLayout'", NestedScrollView.class);
        target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.ll_student_pop = Utils.findRequiredViewAsType(source, R.id.ll_student_pop, "field 'll_student_pop'", LinearLayout.class);
        target.tv_name_student = Utils.findRequiredViewAsType(source, R.id.tv_name_student, "field 'tv_name_student'", TextView.class);
        target.image_head = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'image_head'", RoundedImageView.class);
    }

    @Override
    public void unbind() {
        SchoolBusNewMainActivity target = this.target;
        // A second unbind fails loudly instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing the fields drops the activity's references to the views, so they are not kept
        // after unbinding.
        target.mWebView = null;
        target.mScrollLayout = null;
        target.rl_head = null;
        target.recyclerView = null;
        target.ll_content = null;
        target.tv_no = null;
        target.ll_date = null;
        target.tv_date = null;
        target.ll_student_pop = null;
        target.tv_name_student = null;
        target.image_head = null;
        // The base binding is released last, after this class's own fields are cleared.
        super.unbind();
    }
}
