/*
 * Butter Knife binding for SchoolVideoAlbumAddFailItemMainActivity that, after the base binding,
 * assigns from the source view the upload controls, title input, mode and topic rows, a rounded
 * image, the failure and success areas, a circular progress view and the retry and replace labels.
 * unbind clears those fields, then calls the base unbind. A bind must come before the single
 * allowed unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.MyRoundImageView;
import com.xuexiang.xui.widget.progress.CircleProgressView;

public class SchoolVideoAlbumAddFailItemMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolVideoAlbumAddFailItemMainActivity target;

  @UiThread
  public SchoolVideoAlbumAddFailItemMainActivity_ViewBinding(SchoolVideoAlbumAddFailItemMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.tv_cancel_upload = Utils.findRequiredViewAsType(source, R.id.tv_cancel_upload, "field 'tv_cancel_upload'", TextView.class);
    target.tv_submit_upload = Utils.findRequiredViewAsType(source, R.id.tv_submit_upload, "field 'tv_submit_upload'", TextView.class);
    // The field edt_title_name is filled from the layout id edt_title; the quoted string names the
    // field, not the id.
    target.edt_title_name = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title_name'", EditText.class);
    target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
    target.tv_mode_name = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tv_mode_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // MyRoundImageView is a project widget; the layout must declare that class for the type check
    // to pass.
    target.fiv = Utils.findRequiredViewAsType(source, R.id.fiv, "field 'fiv'", MyRoundImageView.class);
    // The failure area, the progress view, the edit row with retry and replace, and the success
    // area are bound side by side so the activity can switch between them on one screen.
    target.rl_fail = Utils.findRequiredViewAsType(source, R.id.rl_fail, "field 'rl_fail'", RelativeLayout.class);
    // CircleProgressView comes from the XUI library, and its class must match the layout's
    // declaration exactly.
    target.progressView_circle = Utils.findRequiredViewAsType(source, R.id.progressView_circle, "field 'progressView_circle'", CircleProgressView.class);
    // Despite its prefix, rl_edit is bound as a LinearLayout, so the layout must use that class.
    target.rl_edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", LinearLayout.class);
    target.tv_retry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", TextView.class);
    target.tv_replace = Utils.findRequiredViewAsType(source, R.id.tv_replace, "field 'tv_replace'", TextView.class);
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    target.ll_topic_album = Utils.findRequiredViewAsType(source, R.id.ll_topic_album, "field 'll_topic_album'", LinearLayout.class);
    target.tv_topic_name = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tv_topic_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolVideoAlbumAddFailItemMainActivity target = this.target;
    // A repeated unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel_upload = null;
    target.tv_submit_upload = null;
    target.edt_title_name = null;
    target.ll_mode = null;
    target.tv_mode_name = null;
    target.tv_count = null;
    target.rl_bottom = null;
    target.fiv = null;
    target.rl_fail = null;
    target.progressView_circle = null;
    target.rl_edit = null;
    target.tv_retry = null;
    target.tv_replace = null;
    target.ll_success = null;
    target.ll_topic_album = null;
    target.tv_topic_name = null;

    // The base unbind runs after the sixteen fields above are cleared.
    super.unbind();
  }
}
