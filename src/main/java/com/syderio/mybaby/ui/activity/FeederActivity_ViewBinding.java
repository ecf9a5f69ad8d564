/*
 * Fills FeederActivity's annotated view fields with views looked up by id in the source view, on
 * top of the bindings made by the base class, and clears them again on unbind. Each lookup is
 * required, so a missing id or a view of the wrong type fails at once with the field name in the
 * message.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.syderio.mailbox.R;

public class FeederActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, which makes unbind a one-time call.
   */
  private FeederActivity target;

  @UiThread
  public FeederActivity_ViewBinding(FeederActivity target, View source) {
    // The base class binds its own fields first, so the base bindings are in place before this
    // subclass's fields are set.
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'textView'", TextView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.ibToolbarMore = Utils.findRequiredViewAsType(source, R.id.ibToolbarMore, "field 'ibToolbarMore'", ImageView.class);
    target.ll_add_person = Utils.findRequiredViewAsType(source, R.id.ll_add_person, "field 'll_add_person'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FeederActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling every field lets the activity's views be collected after unbinding, and code that
    // runs later has to check the fields for null.
    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;
    target.ll_top = null;
    target.image = null;
    target.ibToolbarMore = null;
    target.ll_add_person = null;

    // The base bindings are released after this class's own fields.
    super.unbind();
  }
}
