/*
 * Butter Knife binding for SchoolIntroducDetailActivity that, once the base binding has bound its
 * own fields, looks up each view of the school introduction detail layout in the source view and
 * stores it in the matching activity field. unbind reverses this. It nulls every field it set and
 * then hands over to the base unbind, so the two calls mirror each other in reverse order. One
 * binding instance serves one bind and at most one unbind, because the target reference doubles as
 * the "still bound" marker.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.DragFloatActionButton;

public class SchoolIntroducDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity from construction until unbind. Null here means the bindings were already
   * cleared.
   */
  private SchoolIntroducDetailActivity target;

  /**
   * Must run on the UI thread with the inflated layout as source. The base constructor runs first
   * so base-class view fields exist before this class adds its own.
   */
  @UiThread
  public SchoolIntroducDetailActivity_ViewBinding(SchoolIntroducDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so each id and class here must match the layout exactly. The quoted field name
    // only feeds that error message.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.iv_conver = Utils.findRequiredViewAsType(source, R.id.iv_conver, "field 'iv_conver'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.ll_introduc = Utils.findRequiredViewAsType(source, R.id.ll_introduc, "field 'll_introduc'", LinearLayout.class);
    target.tv_introduc = Utils.findRequiredViewAsType(source, R.id.tv_introduc, "field 'tv_introduc'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_telphone = Utils.findRequiredViewAsType(source, R.id.tv_telphone, "field 'tv_telphone'", TextView.class);
    // From here on, each content section pairs a LinearLayout container with the RecyclerView
    // inside it (environment, mien, qualification, honor). The activity can then hide a whole
    // section and fill its list separately.
    target.ll_environment = Utils.findRequiredViewAsType(source, R.id.ll_environment, "field 'll_environment'", LinearLayout.class);
    target.rv_environment = Utils.findRequiredViewAsType(source, R.id.rv_environment, "field 'rv_environment'", RecyclerView.class);
    target.ll_mien = Utils.findRequiredViewAsType(source, R.id.ll_mien, "field 'll_mien'", LinearLayout.class);
    target.rv_mien = Utils.findRequiredViewAsType(source, R.id.rv_mien, "field 'rv_mien'", RecyclerView.class);
    target.ll_qualification = Utils.findRequiredViewAsType(source, R.id.ll_qualification, "field 'll_qualification'", LinearLayout.class);
    target.rv_qualification = Utils.findRequiredViewAsType(source, R.id.rv_qualification, "field 'rv_qualification'", RecyclerView.class);
    target.ll_honor = Utils.findRequiredViewAsType(source, R.id.ll_honor, "field 'll_honor'", LinearLayout.class);
    target.rv_honor = Utils.findRequiredViewAsType(source, R.id.rv_honor, "field 'rv_honor'", RecyclerView.class);
    target.ll_information = Utils.findRequiredViewAsType(source, R.id.ll_information, "field 'll_information'", LinearLayout.class);
    // The information block uses RelativeLayout rows, each with a TextView for its value (object,
    // money, plan, time, material, other).
    target.rl_object = Utils.findRequiredViewAsType(source, R.id.rl_object, "field 'rl_object'", RelativeLayout.class);
    target.tv_object = Utils.findRequiredViewAsType(source, R.id.tv_object, "field 'tv_object'", TextView.class);
    target.rl_money = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rl_money'", RelativeLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.rl_plan = Utils.findRequiredViewAsType(source, R.id.rl_plan, "field 'rl_plan'", RelativeLayout.class);
    target.tv_plan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tv_plan'", TextView.class);
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rl_material = Utils.findRequiredViewAsType(source, R.id.rl_material, "field 'rl_material'", RelativeLayout.class);
    target.tv_material = Utils.findRequiredViewAsType(source, R.id.tv_material, "field 'tv_material'", TextView.class);
    target.rl_other = Utils.findRequiredViewAsType(source, R.id.rl_other, "field 'rl_other'", RelativeLayout.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
    target.iv_other = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'iv_other'", ImageView.class);
    target.iv_music = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'iv_music'", ImageView.class);
    // DragFloatActionButton is a project widget, so the layout must declare that exact class for
    // the type check to pass.
    target.dfab_dateil = Utils.findRequiredViewAsType(source, R.id.dfab_dateil, "field 'dfab_dateil'", DragFloatActionButton.class);
  }

  /**
   * Copies target to a local and nulls the field before clearing, so a second call fails fast
   * instead of clearing twice.
   */
  @Override
  public void unbind() {
    SchoolIntroducDetailActivity target = this.target;
    // Reached on any second unbind of the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views it bound. The fields are
    // cleared in the same order they were assigned.
    target.srl_refresh = null;
    target.iv_conver = null;
    target.tv_name = null;
    target.ll_nodata = null;
    target.ll_introduc = null;
    target.tv_introduc = null;
    target.tv_address = null;
    target.tv_telphone = null;
    target.ll_environment = null;
    target.rv_environment = null;
    target.ll_mien = null;
    target.rv_mien = null;
    target.ll_qualification = null;
    target.rv_qualification = null;
    target.ll_honor = null;
    target.rv_honor = null;
    target.ll_information = null;
    target.rl_object = null;
    target.tv_object = null;
    target.rl_money = null;
    target.tv_money = null;
    target.rl_plan = null;
    target.tv_plan = null;
    target.rl_time = null;
    target.tv_time = null;
    target.rl_material = null;
    target.tv_material = null;
    target.rl_other = null;
    target.tv_other = null;
    target.iv_other = null;
    target.iv_music = null;
    target.dfab_dateil = null;

    // Called last so the base class clears its own fields only after this subclass is done,
    // mirroring the constructor's order.
    super.unbind();
  }
}
