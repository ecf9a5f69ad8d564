/*
 * Binds the activity's annotated view fields. The constructor looks up each id in the source view,
 * casts it to the field's type and assigns it after the base class has bound its own views. unbind
 * sets every field back to null, then lets the base class release its views, and refuses a second
 * call.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.DragFloatActionButton;

public class BabyPersonalMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BabyPersonalMainActivity target;

  @UiThread
  public BabyPersonalMainActivity_ViewBinding(BabyPersonalMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all nine ids.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.rl_download = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
    target.rl_down = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", DragFloatActionButton.class);
    target.btnFilterAll = Utils.findRequiredViewAsType(source, R.id.btn_filter_all, "field 'btnFilterAll'", TextView.class);
    target.btnFilterRobot = Utils.findRequiredViewAsType(source, R.id.btn_filter_robot, "field 'btnFilterRobot'", LinearLayout.class);
    target.ivFilterRobotIcon = Utils.findRequiredViewAsType(source, R.id.iv_filter_robot_icon, "field 'ivFilterRobotIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BabyPersonalMainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.rl_download = null;
    target.rl_down = null;
    target.rl_delete = null;
    target.tv_count = null;
    target.floatingActionButton = null;
    target.btnFilterAll = null;
    target.btnFilterRobot = null;
    target.ivFilterRobotIcon = null;

    super.unbind();
  }
}
