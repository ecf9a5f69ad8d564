/*
 * Butter Knife binding for the downloaded-videos screen. The constructor lets the base binding run
 * first, then finds each required view by id in the source view and assigns it to the matching
 * activity field. A view that is missing or of the wrong type fails, and the quoted field name
 * identifies it. unbind nulls the same fields and then defers to the base.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.alvelia.app.avlibrary.R;

public class ShortVideoDownloadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShortVideoDownloadActivity target;

  @UiThread
  public ShortVideoDownloadActivity_ViewBinding(ShortVideoDownloadActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RefreshRecyclerView.class);
    target.llDownMode = Utils.findRequiredViewAsType(source, R.id.ll_down_mode, "field 'llDownMode'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    // viewLine is declared as a plain View, so the untyped lookup is used and no type check is
    // needed.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl, "field 'relativeLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvDownloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'tvDownloading'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortVideoDownloadActivity target = this.target;
    // Calling unbind a second time throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.llDownMode = null;
    target.ll = null;
    target.tvSelect = null;
    target.tvSave = null;
    target.viewLine = null;
    target.relativeLayout = null;
    target.progressBar = null;
    target.tvDownloading = null;

    // The base binding is unbound last, after this class's fields.
    super.unbind();
  }
}
