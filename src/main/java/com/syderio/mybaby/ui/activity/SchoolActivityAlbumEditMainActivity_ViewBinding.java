/*
 * Wires the views of an album-editing screen into fields of the target activity. The constructor
 * looks up ten views by resource id inside the source view and stores them, and unbind clears
 * those same ten fields. The base binding is built first and unbound last, so whatever it binds is
 * set before this class's fields and cleared after them. The stored target records whether the
 * bindings are still live, so a binding can be unbound only once.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.DragLinearView;

public class SchoolActivityAlbumEditMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolActivityAlbumEditMainActivity target;

  @UiThread
  public SchoolActivityAlbumEditMainActivity_ViewBinding(SchoolActivityAlbumEditMainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from the
    // source or the view is not of the given class. A layout missing any of these ids therefore
    // fails at bind time instead of leaving a null field.
    target.tv_mode_name = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tv_mode_name'", TextView.class);
    target.tv_cancel_upload = Utils.findRequiredViewAsType(source, R.id.tv_cancel_upload, "field 'tv_cancel_upload'", TextView.class);
    target.tv_submit_upload = Utils.findRequiredViewAsType(source, R.id.tv_submit_upload, "field 'tv_submit_upload'", TextView.class);
    target.edt_describe = Utils.findRequiredViewAsType(source, R.id.edt_describe, "field 'edt_describe'", EditText.class);
    target.edt_title_name = Utils.findRequiredViewAsType(source, R.id.edt_title_name, "field 'edt_title_name'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // The resource id dlv_photo differs from the field name. The quoted text names the field, not
    // the id, and is used only in the error message.
    target.dragLinearView = Utils.findRequiredViewAsType(source, R.id.dlv_photo, "field 'dragLinearView'", DragLinearView.class);
    target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
    target.ll_topic_album = Utils.findRequiredViewAsType(source, R.id.ll_topic_album, "field 'll_topic_album'", LinearLayout.class);
    target.tv_topic_name = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tv_topic_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolActivityAlbumEditMainActivity target = this.target;
    // A second call to unbind throws here. The target reference is cleared before the views, so
    // the binding counts as cleared from this point on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mode_name = null;
    target.tv_cancel_upload = null;
    target.tv_submit_upload = null;
    target.edt_describe = null;
    target.edt_title_name = null;
    target.tv_count = null;
    target.dragLinearView = null;
    target.ll_mode = null;
    target.ll_topic_album = null;
    target.tv_topic_name = null;

    super.unbind();
  }
}
