/*
 * Attaches a SurveyTaskCompletedFragment to its inflated layout. The constructor finds the swipe
 * layout, the RefreshRecyclerView, the empty-state image and the empty-state text by id and writes
 * them into the fragment's fields, and unbind clears them. It must run on the UI thread after
 * inflation, and unbind works only once per binding.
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

public class SurveyTaskCompletedFragment_ViewBinding implements Unbinder {
  private SurveyTaskCompletedFragment target;

  @UiThread
  public SurveyTaskCompletedFragment_ViewBinding(SurveyTaskCompletedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has the wrong type, so the
    // shared fragment_survey_task layout must hold all four ids.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshRecyclerView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SurveyTaskCompletedFragment target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.iv_no_msg = null;
    target.tv_no = null;
  }
}
