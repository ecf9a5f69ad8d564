/*
 * Assigns the list, refresh layout and empty-state views of MedicineFeedRecordUnSureFragment from
 * the inflated root, and nulls them again in unbind. Each lookup requires the id to exist with the
 * stated type, or it throws an IllegalStateException whose message names the field.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvelia.app.avlibrary.R;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class MedicineFeedRecordUnSureFragment_ViewBinding implements Unbinder {
  private MedicineFeedRecordUnSureFragment target;

  @UiThread
  public MedicineFeedRecordUnSureFragment_ViewBinding(MedicineFeedRecordUnSureFragment target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_main, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineFeedRecordUnSureFragment target = this.target;
    // target is nulled on the first unbind, so calling unbind a second time throws rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.ll_no_data = null;
  }
}
