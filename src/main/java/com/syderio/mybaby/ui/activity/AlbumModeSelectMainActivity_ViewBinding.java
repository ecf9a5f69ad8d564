package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

/**
 * Looks up the RecyclerView, ViewPager2 and tab TextView of AlbumModeSelectMainActivity by id and
 * assigns them to its fields. unbind drops them before the base class unbinds.
 */
public class AlbumModeSelectMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumModeSelectMainActivity target;

  @UiThread
  public AlbumModeSelectMainActivity_ViewBinding(AlbumModeSelectMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing or has another view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    target.tv_tab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tv_tab'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumModeSelectMainActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewPager = null;
    target.tv_tab = null;

    super.unbind();
  }
}
