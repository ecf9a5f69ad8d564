/*
 * Binds the ten view fields of ChatGroupInfoActivity to views found by id under the given root,
 * after BaseActivity_ViewBinding has bound the base fields. Every lookup is required and typed, so
 * a missing id or a view of another class fails during construction rather than on first use.
 * unbind reverses this: it clears each field and then calls the base unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class ChatGroupInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatGroupInfoActivity target;

  @UiThread
  public ChatGroupInfoActivity_ViewBinding(ChatGroupInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // refresh must be a SwipeRefreshLayout and rv_user a RecyclerView, since the activity sets a
    // refresh listener and a grid layout manager on them in initView.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.swMute = Utils.findRequiredViewAsType(source, R.id.sw_mute, "field 'swMute'", Switch.class);
    target.swDisturb = Utils.findRequiredViewAsType(source, R.id.sw_disturb, "field 'swDisturb'", Switch.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatGroupInfoActivity target = this.target;
    // target doubles as a bound flag. It is null only after unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.rvUser = null;
    target.tvMore = null;
    target.rlHead = null;
    target.ivHead = null;
    target.tvName = null;
    target.swMute = null;
    target.swDisturb = null;
    target.tvClear = null;
    target.tvReport = null;

    // The subclass fields are cleared before the base unbind runs.
    super.unbind();
  }
}
