/*
 * Binds the recycler view and back button from the layout into the activity's fields;
 * findRequiredViewAsType throws if either view is missing. unbind clears both fields and the
 * stored activity, so each binding can be undone once.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class VideoPlayMain2Activity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoPlayMain2Activity activity;

  @UiThread
  public VideoPlayMain2Activity_ViewBinding(VideoPlayMain2Activity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    activity.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoPlayMain2Activity target = this.activity;
    // A second unbind finds the activity already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mRecyclerView = null;
    target.ll_back = null;

    super.unbind();
  }
}
