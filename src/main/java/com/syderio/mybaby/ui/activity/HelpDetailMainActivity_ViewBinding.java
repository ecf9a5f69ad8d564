/*
 * Binds the title, content and list views of HelpDetailMainActivity and clears them on unbind. The
 * imported R is the picture library's resource class, so tv_title resolves through it, as the
 * activity's @BindView does. The other two ids use the app's R by its full name. Each lookup is
 * required and type-checked.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.luck.picture.lib.R;

public class HelpDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HelpDetailMainActivity target;

  @UiThread
  public HelpDetailMainActivity_ViewBinding(HelpDetailMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.tv_content, "field 'tv_content'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HelpDetailMainActivity target = this.target;
    // Unbinding twice throws; otherwise the target is dropped, its fields are nulled, and then the
    // base binding is unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.recyclerView = null;

    super.unbind();
  }
}
