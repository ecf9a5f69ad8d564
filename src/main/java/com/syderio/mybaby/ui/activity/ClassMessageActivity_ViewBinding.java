/*
 * Binds ClassMessageActivity's list, refresh layout, image and text views when given the activity
 * and its root view, and clears them on unbind. The base binding runs first in the constructor and
 * last in unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class ClassMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClassMessageActivity target;

  @UiThread
  public ClassMessageActivity_ViewBinding(ClassMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The ids iv and tv fill the fields imageView and textView. The quoted field names appear in
    // the error thrown when a view is missing or has the wrong type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassMessageActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;

    super.unbind();
  }
}
