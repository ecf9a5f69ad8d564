/*
 * Binds the reply-record layout's refresh container, list, empty-state image, empty-state text and
 * divider to a ReplyRecordActivity, and releases them on unbind. The lookups run after the base
 * binding. unbind clears these fields and then calls the base unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class ReplyRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReplyRecordActivity target;

  @UiThread
  public ReplyRecordActivity_ViewBinding(ReplyRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // R.id.recycleView must be a RefreshRecyclerView in the layout, or binding throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'imageView'", AppCompatImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'textView'", TextView.class);
    // The divider is bound as a plain View with no class check, matching its View field. The other
    // lookups fail if the class differs.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    ReplyRecordActivity target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.imageView = null;
    target.textView = null;
    target.view_line = null;

    super.unbind();
  }
}
