/*
 * Fills the activity's bound view fields from the inflated layout by id, after the base binding
 * has run, and clears them again on unbind. Each lookup goes through findRequiredViewAsType, which
 * throws when the id is missing or the view has another type, and names the field in its message.
 * The only state is the target reference: it is set in the constructor and nulled in unbind, so a
 * second unbind fails at once.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class SchoolActivityAlbumDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; it is null after unbind.
   */
  private SchoolActivityAlbumDetailActivity target;

  @UiThread
  public SchoolActivityAlbumDetailActivity_ViewBinding(SchoolActivityAlbumDetailActivity target,
      View source) {
    // The base binding runs first, so the base-class fields are set before these.
    super(target, source);

    this.target = target;

    // Some field names differ from their ids: tv_date reads R.id.tv_endPhone and textView reads
    // R.id.phone.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.refresh_recyclerview, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_endPhone, "field 'tv_date'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'textView'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content_detail = Utils.findRequiredViewAsType(source, R.id.tv_content_detail, "field 'tv_content_detail'", TextView.class);
    target.tv_count_photos = Utils.findRequiredViewAsType(source, R.id.tv_count_photos, "field 'tv_count_photos'", TextView.class);
    target.tv_points = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tv_points'", TextView.class);
    target.tv_reads = Utils.findRequiredViewAsType(source, R.id.tv_reads, "field 'tv_reads'", TextView.class);
    target.tv_replys = Utils.findRequiredViewAsType(source, R.id.tv_replys, "field 'tv_replys'", TextView.class);
    target.ll_reply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'll_reply'", LinearLayout.class);
    target.tv_cancel_select = Utils.findRequiredViewAsType(source, R.id.tv_cancel_select, "field 'tv_cancel_select'", TextView.class);
    target.rl_download = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rl_download'", RelativeLayout.class);
    target.tv_count_select = Utils.findRequiredViewAsType(source, R.id.tv_count_select, "field 'tv_count_select'", TextView.class);
    target.rl_down = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rl_down'", RelativeLayout.class);
    target.tv_date_private = Utils.findRequiredViewAsType(source, R.id.tv_date_private, "field 'tv_date_private'", TextView.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'll_point'", LinearLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SchoolActivityAlbumDetailActivity target = this.target;
    // Stops a second unbind instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once the binding ends.
    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.ll_back = null;
    target.tv_date = null;
    target.imageView = null;
    target.textView = null;
    target.tv_name = null;
    target.tv_content_detail = null;
    target.tv_count_photos = null;
    target.tv_points = null;
    target.tv_reads = null;
    target.tv_replys = null;
    target.ll_reply = null;
    target.tv_cancel_select = null;
    target.rl_download = null;
    target.tv_count_select = null;
    target.rl_down = null;
    target.tv_date_private = null;
    target.ll_point = null;
    target.ll_share = null;

    // The base fields are cleared last, in reverse of the constructor's order.
    super.unbind();
  }
}
