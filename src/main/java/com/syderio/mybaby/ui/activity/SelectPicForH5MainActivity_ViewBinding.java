/*
 * Butter Knife binding for the photo picker screen. The constructor lets the base binding bind its
 * views first, then looks up the tab strip and pager in the source view and stores them in the
 * activity's fields. unbind clears those fields before unbinding the base.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.alvelia.app.avlibrary.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SelectPicForH5MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectPicForH5MainActivity target;

  @UiThread
  public SelectPicForH5MainActivity_ViewBinding(SelectPicForH5MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SelectPicForH5MainActivity target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
