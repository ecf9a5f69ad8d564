/*
 * Binds the eleven view fields of InformationSearchActivity to views in its layout by id, and
 * clears them on unbind. The constructor first lets the base binding fill the inherited fields,
 * then looks up each view and casts it to the field's type. unbind nulls every field before
 * delegating to the base class, and a second unbind throws.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class InformationSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private InformationSearchActivity target;

  @UiThread
  public InformationSearchActivity_ViewBinding(InformationSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a layout mismatch fails at bind time instead of later as a null field.
    target.ibtn_back = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtn_back'", ImageButton.class);
    target.ibtn_del = Utils.findRequiredViewAsType(source, R.id.ibtn_del, "field 'ibtn_del'", ImageButton.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.rl_history = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rl_history'", RelativeLayout.class);
    target.ibtn_clear = Utils.findRequiredViewAsType(source, R.id.ibtn_clear, "field 'ibtn_clear'", ImageButton.class);
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
    target.rl_result = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'rl_result'", RelativeLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InformationSearchActivity target = this.target;
    // Reading and nulling target first makes a repeated unbind throw rather than touch fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views so they can be collected.
    target.ibtn_back = null;
    target.ibtn_del = null;
    target.tv_search = null;
    target.edt_search = null;
    target.rl_history = null;
    target.ibtn_clear = null;
    target.rv_history = null;
    target.tv_history = null;
    target.rl_result = null;
    target.ll_nodata = null;
    target.rv_list = null;

    super.unbind();
  }
}
