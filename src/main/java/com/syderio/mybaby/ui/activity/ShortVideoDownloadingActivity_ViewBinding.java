/*
 * Butter Knife binding for the unfinished-downloads screen. After the base binding runs, each
 * required view is looked up by id and type and stored in the activity's field. unbind nulls those
 * fields before unbinding the base.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.alvelia.app.avlibrary.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class ShortVideoDownloadingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShortVideoDownloadingActivity target;

  @UiThread
  public ShortVideoDownloadingActivity_ViewBinding(ShortVideoDownloadingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RefreshRecyclerView.class);
    target.llDownMode = Utils.findRequiredViewAsType(source, R.id.ll_down_mode, "field 'llDownMode'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    // Every lookup is required, so a layout without tv_count or any of these ids fails at bind
    // time.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortVideoDownloadingActivity target = this.target;
    // A repeated unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.llDownMode = null;
    target.ll = null;
    target.tvSelect = null;
    target.tvSave = null;
    target.tvCount = null;

    super.unbind();
  }
}
