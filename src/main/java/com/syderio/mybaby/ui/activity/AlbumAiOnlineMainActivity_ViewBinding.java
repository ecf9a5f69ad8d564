/*
 * Attaches the activity's four view fields to views found by id in source, and detaches them again
 * in unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AlbumAiOnlineMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumAiOnlineMainActivity target;

  @UiThread
  public AlbumAiOnlineMainActivity_ViewBinding(AlbumAiOnlineMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_people_details, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_people_details, "field 'swipeRefreshLayout'", RefreshLayout.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumAiOnlineMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tv_sure = null;
    target.tv_cancel = null;

    super.unbind();
  }
}
