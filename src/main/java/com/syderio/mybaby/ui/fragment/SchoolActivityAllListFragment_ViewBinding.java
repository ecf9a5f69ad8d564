/*
 * Binds SchoolActivityAllListFragment's refresh layout, list, back icon and title by id, and nulls
 * them on unbind. A missing view, or one of the wrong type, makes the constructor throw
 * IllegalStateException naming the field. SchoolActivityMineListFragment inflates the same layout.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SchoolActivityAllListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that a second call can be rejected.
   */
  private SchoolActivityAllListFragment target;

  @UiThread
  public SchoolActivityAllListFragment_ViewBinding(SchoolActivityAllListFragment target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout2, "field 'swipeRefreshLayout'", RefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.check_back, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolActivityAllListFragment target = this.target;
    // A repeated unbind fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared, leaving the fragment without view
    // references.
    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.imageView = null;
    target.textView = null;
  }
}
