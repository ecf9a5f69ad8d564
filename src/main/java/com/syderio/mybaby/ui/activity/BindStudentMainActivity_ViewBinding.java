/*
 * Copies the student-binding screen's eight views into the activity's fields by id, and nulls them
 * on unbind in the same order. The pager is looked up as InfiniteViewPager and the add image as
 * AppCompatImageView. The layout must therefore declare those classes, or a subclass of them,
 * under those ids.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.gallery_viewpager.InfiniteViewPager;

public class BindStudentMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindStudentMainActivity target;

  @UiThread
  public BindStudentMainActivity_ViewBinding(BindStudentMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time, naming the quoted field, if the id is absent or the view has
    // the wrong class, instead of failing later when the view is used.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", InfiniteViewPager.class);
    target.image_add = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'image_add'", AppCompatImageView.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", Button.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.iv_no_msg = Utils.findRequiredViewAsType(source, R.id.iv_no_msg, "field 'iv_no_msg'", ImageView.class);
    target.image_back = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'image_back'", ImageView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    // The dot container is kept as a plain ViewGroup and is handed out through getViewGroup.
    target.mGuideLLPoint = Utils.findRequiredViewAsType(source, R.id.ll_guide_iv_container, "field 'mGuideLLPoint'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BindStudentMainActivity target = this.target;
    // A repeat unbind throws because target is already null; the base class is unbound only after
    // every field here is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.image_add = null;
    target.btn_add = null;
    target.tv_no = null;
    target.iv_no_msg = null;
    target.image_back = null;
    target.tv_back = null;
    target.mGuideLLPoint = null;

    super.unbind();
  }
}
