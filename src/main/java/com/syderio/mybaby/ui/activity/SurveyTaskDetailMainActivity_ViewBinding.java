/*
 * Finds each widget field of SurveyTaskDetailMainActivity in the source view, stores it in the
 * activity, and clears the fields again on unbind. The constructor lets the base binding run
 * first, keeps the activity in target, and assigns nineteen fields. Each one goes through
 * findRequiredViewAsType, which fails with the quoted field name if the id is missing or the view
 * has another type. unbind works once: it clears target before nulling the fields, so a second
 * call throws IllegalStateException, and it calls the base unbind last.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.luck.picture.lib.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SurveyTaskDetailMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SurveyTaskDetailMainActivity target;

  @UiThread
  public SurveyTaskDetailMainActivity_ViewBinding(SurveyTaskDetailMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // tv_title resolves through the picture library's R imported here, seekBar through the
    // avlibrary R and the rest through the mailbox R. Each id must match the @BindView id on the
    // activity, or the lookup fails for that layout.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_detail1 = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.tv_detail1, "field 'tv_detail1'", TextView.class);
    target.rl_image = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.rl_image, "field 'rl_image'", FrameLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_question = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.ll_question, "field 'll_question'", LinearLayout.class);
    target.ll_status = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.btn_sure, "field 'btn_sure'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.tv_status, "field 'tv_status'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, com.alvelia.app.avlibrary.R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.iv_bg, "field 'iv_bg'", RoundedImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.video_icon = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.video_icon, "field 'video_icon'", AppCompatImageView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.ll_content, "field 'll_content'", ScrollView.class);
    target.tv_creator = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.tv_creator, "field 'tv_creator'", TextView.class);
    target.tv_creator_class = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.tv_creator_class, "field 'tv_creator_class'", TextView.class);
    target.tv_times = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.tv_times, "field 'tv_times'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, com.syderio.mailbox.R.id.tv_tag, "field 'tv_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    SurveyTaskDetailMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeat call stops at the check above instead of
    // nulling twice.
    this.target = null;

    // After this, getters such as getTitleText return null, so the presenter must not touch views
    // once unbound.
    target.tv_title = null;
    target.tv_detail1 = null;
    target.rl_image = null;
    target.tv_content = null;
    target.ll_question = null;
    target.ll_status = null;
    target.btn_sure = null;
    target.tv_status = null;
    target.seekBar = null;
    target.iv_bg = null;
    target.tv_count = null;
    target.tv_progress = null;
    target.video_icon = null;
    target.ll_content = null;
    target.tv_creator = null;
    target.tv_creator_class = null;
    target.tv_times = null;
    target.tv_time = null;
    target.tv_tag = null;

    // The base binding is released last, the reverse of the constructor, where it runs first.
    super.unbind();
  }
}
