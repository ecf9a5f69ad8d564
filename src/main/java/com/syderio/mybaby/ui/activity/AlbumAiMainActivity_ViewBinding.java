/*
 * Binds the eight views of AlbumAiMainActivity by their ids once the base class has bound its own,
 * and clears them again on unbind. Each lookup is required, so a missing id or a wrong view type
 * fails at bind time with the field name in the message.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.lanner.Lanner;

public class AlbumAiMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumAiMainActivity target;

  @UiThread
  public AlbumAiMainActivity_ViewBinding(AlbumAiMainActivity target, View source) {
    // The base binding runs first, so the base views are set before these fields.
    super(target, source);

    this.target = target;

    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.tv_mode_name = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tv_mode_name'", TextView.class);
    target.ll_select_picture_01 = Utils.findRequiredViewAsType(source, R.id.ll_select_picture_01, "field 'll_select_picture_01'", LinearLayout.class);
    target.ll_select_picture_02 = Utils.findRequiredViewAsType(source, R.id.ll_select_picture_02, "field 'll_select_picture_02'", LinearLayout.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", GridView.class);
    target.lanner = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'lanner'", Lanner.class);
    target.rl_more = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rl_more'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlbumAiMainActivity target = this.target;
    // unbind nulls target on its first call, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_content = null;
    target.tv_mode_name = null;
    target.ll_select_picture_01 = null;
    target.ll_select_picture_02 = null;
    target.tv_count = null;
    target.recycleView = null;
    target.lanner = null;
    target.rl_more = null;

    // The base views are released only after this class's fields are cleared.
    super.unbind();
  }
}
