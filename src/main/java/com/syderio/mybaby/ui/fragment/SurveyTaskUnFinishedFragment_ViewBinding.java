/*
 * Connects the four view fields of SurveyTaskUnFinishedFragment to the views found by id under the
 * given root view, and sets them back to null when unbind is called.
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

public class SurveyTaskUnFinishedFragment_ViewBinding implements Unbinder {
  private SurveyTaskUnFinishedFragment target;

  @UiThread
  public SurveyTaskUnFinishedFragment_ViewBinding(SurveyTaskUnFinishedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing or its view
    // has another type, so binding stops at the first bad view.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyTaskUnFinishedFragment target = this.target;
    // A second unbind throws because the first call nulls target; target is cleared before the
    // fields so the binding no longer refers to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.refreshRecyclerView = null;
    target.iv_no_msg = null;
    target.tv_no = null;
  }
}
