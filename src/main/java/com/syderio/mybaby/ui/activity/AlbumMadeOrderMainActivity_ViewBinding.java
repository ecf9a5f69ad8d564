/*
 * Binds the seventeen input, label and layout views of the album order screen onto the matching
 * fields of AlbumMadeOrderMainActivity when constructed, and clears them again in unbind. The
 * constructor first lets BaseActivity_ViewBinding bind its own views, then looks up each view by
 * id in the given source view. unbind nulls this binding's target before touching the fields, so a
 * second call is rejected, and it hands over to the base class last.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.ShadowRelativeLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class AlbumMadeOrderMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity whose fields were filled; a null value marks that unbind has already run.
   */
  private AlbumMadeOrderMainActivity target;

  @UiThread
  public AlbumMadeOrderMainActivity_ViewBinding(AlbumMadeOrderMainActivity target, View source) {
    // The base binding runs first, so views it owns are in place before the fields of this screen
    // are set.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class; the quoted field name goes into that error message.
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_address = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edt_address'", EditText.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", ShadowRelativeLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.tv_style = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tv_style'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_other_price = Utils.findRequiredViewAsType(source, R.id.tv_other_price, "field 'tv_other_price'", TextView.class);
    target.tv_price_order = Utils.findRequiredViewAsType(source, R.id.tv_price_order, "field 'tv_price_order'", TextView.class);
    target.tv_other_price_2 = Utils.findRequiredViewAsType(source, R.id.tv_other_price_2, "field 'tv_other_price_2'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumMadeOrderMainActivity target = this.target;
    // A second unbind lands here and fails loudly rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable while its fields are cleared below.
    this.target = null;

    target.edt_name = null;
    target.edt_phone = null;
    target.edt_address = null;
    target.tv_area = null;
    target.ll_total = null;
    target.iv_bg = null;
    target.tv_name = null;
    target.tv_page = null;
    target.tv_size = null;
    target.tv_style = null;
    target.tv_price = null;
    target.tv_count = null;
    target.tv_total_price = null;
    target.tv_other_price = null;
    target.tv_price_order = null;
    target.tv_other_price_2 = null;
    target.tv_submit = null;

    // The base class clears its own bindings only after every field of this screen is released.
    super.unbind();
  }
}
