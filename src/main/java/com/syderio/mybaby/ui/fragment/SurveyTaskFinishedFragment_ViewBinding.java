/*
 * Attaches a SurveyTaskFinishedFragment to its inflated layout. The constructor finds the swipe
 * layout, the RefreshRecyclerView, the empty-state image and the empty-state text by id and
 * assigns them to the fragment's fields, and unbind clears them. Binding runs on the UI thread
 * after inflation, and unbind is allowed once.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class SurveyTaskFinishedFragment_ViewBinding implements Unbinder {
  private SurveyTaskFinishedFragment target;

  @UiThread
  public SurveyTaskFinishedFragment_ViewBinding(SurveyTaskFinishedFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from fragment_survey_task or the view has another
    // type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SurveyTaskFinishedFragment target = this.target;
    // A repeated unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.iv_no_msg = null;
    target.tv_no = null;
  }
}
