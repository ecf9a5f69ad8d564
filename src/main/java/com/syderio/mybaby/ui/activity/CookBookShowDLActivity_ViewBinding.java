/*
 * Binds the views of a CookBookShowDLActivity layout into that activity's fields and later clears
 * them. The constructor first builds the base binding, then looks up each view in source by
 * resource ID and assigns it, cast to the declared type, to the matching field of target. unbind
 * reverses this: it drops the stored target, nulls every field it set, and only then calls the
 * base unbind. A binding can be unbound only once, and the stored target shows whether it still
 * holds views.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;

public class CookBookShowDLActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields this binding fills; unbind sets it to null so that a second unbind call
   * can be detected.
   */
  private CookBookShowDLActivity target;

  @UiThread
  public CookBookShowDLActivity_ViewBinding(CookBookShowDLActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: if source has no view with the ID, or that view is not of the given
    // class, the call throws and names the field in its message. The layout must therefore contain
    // every one of these IDs.
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvChecked = Utils.findRequiredViewAsType(source, R.id.tv_checked, "field 'tvChecked'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    target.tv_6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv_6'", TextView.class);
    target.tv_7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv_7'", TextView.class);
    target.tv_11 = Utils.findRequiredViewAsType(source, R.id.tv_11, "field 'tv_11'", TextView.class);
    target.tv_22 = Utils.findRequiredViewAsType(source, R.id.tv_22, "field 'tv_22'", TextView.class);
    target.tv_33 = Utils.findRequiredViewAsType(source, R.id.tv_33, "field 'tv_33'", TextView.class);
    target.tv_44 = Utils.findRequiredViewAsType(source, R.id.tv_44, "field 'tv_44'", TextView.class);
    target.tv_55 = Utils.findRequiredViewAsType(source, R.id.tv_55, "field 'tv_55'", TextView.class);
    target.tv_66 = Utils.findRequiredViewAsType(source, R.id.tv_66, "field 'tv_66'", TextView.class);
    target.tv_77 = Utils.findRequiredViewAsType(source, R.id.tv_77, "field 'tv_77'", TextView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
    target.ll_4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll_4'", LinearLayout.class);
    target.ll_5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll_5'", LinearLayout.class);
    target.ll_6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll_6'", LinearLayout.class);
    target.ll_7 = Utils.findRequiredViewAsType(source, R.id.ll_7, "field 'll_7'", LinearLayout.class);
    target.ll_11 = Utils.findRequiredViewAsType(source, R.id.ll_11, "field 'll_11'", LinearLayout.class);
    target.ll_22 = Utils.findRequiredViewAsType(source, R.id.ll_22, "field 'll_22'", LinearLayout.class);
    target.ll_33 = Utils.findRequiredViewAsType(source, R.id.ll_33, "field 'll_33'", LinearLayout.class);
    target.ll_44 = Utils.findRequiredViewAsType(source, R.id.ll_44, "field 'll_44'", LinearLayout.class);
    target.ll_55 = Utils.findRequiredViewAsType(source, R.id.ll_55, "field 'll_55'", LinearLayout.class);
    target.ll_66 = Utils.findRequiredViewAsType(source, R.id.ll_66, "field 'll_66'", LinearLayout.class);
    target.ll_77 = Utils.findRequiredViewAsType(source, R.id.ll_77, "field 'll_77'", LinearLayout.class);
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", ScrollIndicatorView.class);
    // viewPager takes the view whose ID is viewPager_baby, while viewPager2 takes the view whose
    // ID is viewPager. Field names and IDs do not line up here, so keep this pairing when editing
    // the layout.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_baby, "field 'viewPager'", ViewPager.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager.class);
    // dfab_week must be a DragFloatActionButton in the layout, not just any view.
    target.dfab_week = Utils.findRequiredViewAsType(source, R.id.dfab_week, "field 'dfab_week'", DragFloatActionButton.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before this.target is cleared, so the fields can still be reached below.
    CookBookShowDLActivity target = this.target;
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no reference to the activity afterward.
    this.target = null;

    // After unbind, any code that reads these fields sees null.
    target.tvLast = null;
    target.tvNext = null;
    target.tvChecked = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.tv_6 = null;
    target.tv_7 = null;
    target.tv_11 = null;
    target.tv_22 = null;
    target.tv_33 = null;
    target.tv_44 = null;
    target.tv_55 = null;
    target.tv_66 = null;
    target.tv_77 = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.ll_4 = null;
    target.ll_5 = null;
    target.ll_6 = null;
    target.ll_7 = null;
    target.ll_11 = null;
    target.ll_22 = null;
    target.ll_33 = null;
    target.ll_44 = null;
    target.ll_55 = null;
    target.ll_66 = null;
    target.ll_77 = null;
    target.tv_page = null;
    target.indicatorView = null;
    target.viewPager = null;
    target.viewPager2 = null;
    target.dfab_week = null;

    // The base class unbinds last, after this class's fields are cleared.
    super.unbind();
  }
}
