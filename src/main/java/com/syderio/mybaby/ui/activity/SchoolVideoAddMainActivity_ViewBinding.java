/*
 * Butter Knife binding for SchoolVideoAddMainActivity that, after the base binding, looks up the
 * cancel and submit labels, the title input, the mode and topic album rows with their name labels,
 * the count label and the video image in the source view. unbind nulls them in the same order,
 * then calls the base unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class SchoolVideoAddMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolVideoAddMainActivity target;

  @UiThread
  public SchoolVideoAddMainActivity_ViewBinding(SchoolVideoAddMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or its view is not the stated class, so the layout
    // must provide every id with a matching type.
    target.tv_cancel_upload = Utils.findRequiredViewAsType(source, R.id.tv_cancel_upload, "field 'tv_cancel_upload'", TextView.class);
    target.tv_submit_upload = Utils.findRequiredViewAsType(source, R.id.tv_submit_upload, "field 'tv_submit_upload'", TextView.class);
    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
    target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
    target.tv_mode_name = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tv_mode_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.ll_topic_album = Utils.findRequiredViewAsType(source, R.id.ll_topic_album, "field 'll_topic_album'", LinearLayout.class);
    target.tv_topic_name = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tv_topic_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolVideoAddMainActivity target = this.target;
    // Null here means unbind already ran once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel_upload = null;
    target.tv_submit_upload = null;
    target.edt_title = null;
    target.ll_mode = null;
    target.tv_mode_name = null;
    target.tv_count = null;
    target.iv_video = null;
    target.ll_topic_album = null;
    target.tv_topic_name = null;

    // Runs after this class has cleared its fields, so the base class releases its own bindings
    // last.
    super.unbind();
  }
}
