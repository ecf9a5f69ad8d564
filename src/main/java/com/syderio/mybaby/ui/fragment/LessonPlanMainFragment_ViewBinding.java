/*
 * Binds the twenty-six views of the weekly lesson plan layout to LessonPlanMainFragment's fields,
 * and nulls them again in unbind. The constructor resolves each id under the given root view with
 * its expected class and stores the result directly in the fragment. This works because those
 * fields are not private. Between construction and unbind the binding keeps the fragment in
 * target; unbind clears target first and then drops every view reference, in the same order the
 * constructor set them.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.mybaby.R;

public class LessonPlanMainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind, and is null afterwards.
   */
  private LessonPlanMainFragment target;

  @UiThread
  public LessonPlanMainFragment_ViewBinding(LessonPlanMainFragment target, View source) {
    this.target = target;

    // Each call needs the id to exist under source with the given class; a missing or differently
    // typed view makes binding fail with an exception that quotes the field description.
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    // The next twenty-one lookups follow day order, giving a title, a morning field and an
    // afternoon field for each of days 01 to 07.
    target.tv_day_01 = Utils.findRequiredViewAsType(source, R.id.tv_day_01, "field 'tv_day_01'", TextView.class);
    target.edt_am_01 = Utils.findRequiredViewAsType(source, R.id.edt_am_01, "field 'edt_am_01'", EditText.class);
    target.edt_pm_01 = Utils.findRequiredViewAsType(source, R.id.edt_pm_01, "field 'edt_pm_01'", EditText.class);
    target.tv_day_02 = Utils.findRequiredViewAsType(source, R.id.tv_day_02, "field 'tv_day_02'", TextView.class);
    target.edt_am_02 = Utils.findRequiredViewAsType(source, R.id.edt_am_02, "field 'edt_am_02'", EditText.class);
    target.edt_pm_02 = Utils.findRequiredViewAsType(source, R.id.edt_pm_02, "field 'edt_pm_02'", EditText.class);
    target.tv_day_03 = Utils.findRequiredViewAsType(source, R.id.tv_day_03, "field 'tv_day_03'", TextView.class);
    target.edt_am_03 = Utils.findRequiredViewAsType(source, R.id.edt_am_03, "field 'edt_am_03'", EditText.class);
    target.edt_pm_03 = Utils.findRequiredViewAsType(source, R.id.edt_pm_03, "field 'edt_pm_03'", EditText.class);
    target.tv_day_04 = Utils.findRequiredViewAsType(source, R.id.tv_day_04, "field 'tv_day_04'", TextView.class);
    target.edt_am_04 = Utils.findRequiredViewAsType(source, R.id.edt_am_04, "field 'edt_am_04'", EditText.class);
    target.edt_pm_04 = Utils.findRequiredViewAsType(source, R.id.edt_pm_04, "field 'edt_pm_04'", EditText.class);
    target.tv_day_05 = Utils.findRequiredViewAsType(source, R.id.tv_day_05, "field 'tv_day_05'", TextView.class);
    target.edt_am_05 = Utils.findRequiredViewAsType(source, R.id.edt_am_05, "field 'edt_am_05'", EditText.class);
    target.edt_pm_05 = Utils.findRequiredViewAsType(source, R.id.edt_pm_05, "field 'edt_pm_05'", EditText.class);
    target.tv_day_06 = Utils.findRequiredViewAsType(source, R.id.tv_day_06, "field 'tv_day_06'", TextView.class);
    target.edt_am_06 = Utils.findRequiredViewAsType(source, R.id.edt_am_06, "field 'edt_am_06'", EditText.class);
    target.edt_pm_06 = Utils.findRequiredViewAsType(source, R.id.edt_pm_06, "field 'edt_pm_06'", EditText.class);
    target.tv_day_07 = Utils.findRequiredViewAsType(source, R.id.tv_day_07, "field 'tv_day_07'", TextView.class);
    target.edt_am_07 = Utils.findRequiredViewAsType(source, R.id.edt_am_07, "field 'edt_am_07'", EditText.class);
    target.edt_pm_07 = Utils.findRequiredViewAsType(source, R.id.edt_pm_07, "field 'edt_pm_07'", EditText.class);
    // The last three bind the layout, image and date views that the fragment returns through
    // getNoImageView, getPlanImageView and getDateRangeView.
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.pv_image = Utils.findRequiredViewAsType(source, R.id.pv_image, "field 'pv_image'", ImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonPlanMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as spent, so the next unbind call hits the check
    // above and throws.
    this.target = null;

    // Dropping each view reference stops the fragment from keeping its old view hierarchy
    // reachable after unbinding.
    target.tv_copy = null;
    target.tv_save = null;
    target.tv_day_01 = null;
    target.edt_am_01 = null;
    target.edt_pm_01 = null;
    target.tv_day_02 = null;
    target.edt_am_02 = null;
    target.edt_pm_02 = null;
    target.tv_day_03 = null;
    target.edt_am_03 = null;
    target.edt_pm_03 = null;
    target.tv_day_04 = null;
    target.edt_am_04 = null;
    target.edt_pm_04 = null;
    target.tv_day_05 = null;
    target.edt_am_05 = null;
    target.edt_pm_05 = null;
    target.tv_day_06 = null;
    target.edt_am_06 = null;
    target.edt_pm_06 = null;
    target.tv_day_07 = null;
    target.edt_am_07 = null;
    target.edt_pm_07 = null;
    // These last three are cleared like the rest, so any use of the date, image or layout getters
    // after unbind returns null.
    target.rl_content = null;
    target.pv_image = null;
    target.tv_date = null;
  }
}
