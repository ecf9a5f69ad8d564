/*
 * Binds eleven views of an album upload layout to a SchoolActivityAlbumAddFailItemMainActivity.
 * They are a list, tag, topic and mode labels, cancel and submit texts, title and description
 * inputs, two row containers, and a counter. The constructor lets the base binding run first, then
 * resolves each view by ID and casts it to its field's type. unbind drops the target reference,
 * nulls the same eleven fields in binding order, then calls the base unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class SchoolActivityAlbumAddFailItemMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolActivityAlbumAddFailItemMainActivity target;

  @UiThread
  public SchoolActivityAlbumAddFailItemMainActivity_ViewBinding(
      SchoolActivityAlbumAddFailItemMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // R.id.recycler feeds the field recyclerView; the other IDs match their field names.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tv_tag_name = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tv_tag_name'", TextView.class);
    // Each lookup throws if the ID is absent or the view's class does not fit, so a mismatch shows
    // up at bind time rather than on first use.
    target.tv_cancel_upload = Utils.findRequiredViewAsType(source, R.id.tv_cancel_upload, "field 'tv_cancel_upload'", TextView.class);
    target.tv_submit_upload = Utils.findRequiredViewAsType(source, R.id.tv_submit_upload, "field 'tv_submit_upload'", TextView.class);
    target.edt_describe = Utils.findRequiredViewAsType(source, R.id.edt_describe, "field 'edt_describe'", EditText.class);
    target.edt_title_name = Utils.findRequiredViewAsType(source, R.id.edt_title_name, "field 'edt_title_name'", EditText.class);
    // ll_mode and ll_topic_album must be LinearLayouts in the layout, or binding throws.
    target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
    target.tv_mode_name = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tv_mode_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.ll_topic_album = Utils.findRequiredViewAsType(source, R.id.ll_topic_album, "field 'll_topic_album'", LinearLayout.class);
    target.tv_topic_name = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tv_topic_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolActivityAlbumAddFailItemMainActivity target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_tag_name = null;
    target.tv_cancel_upload = null;
    target.tv_submit_upload = null;
    target.edt_describe = null;
    target.edt_title_name = null;
    target.ll_mode = null;
    target.tv_mode_name = null;
    target.tv_count = null;
    target.ll_topic_album = null;
    target.tv_topic_name = null;

    // The base fields are released only after all eleven fields here are cleared.
    super.unbind();
  }
}
