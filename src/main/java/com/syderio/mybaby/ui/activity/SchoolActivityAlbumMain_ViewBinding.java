/*
 * Binds six views of the album list screen into the activity's fields, after chaining to the base
 * binding, and clears them on unbind. Each lookup is by resource id inside the source view and
 * checks the view's class. A layout change that drops or retypes one of these ids therefore fails
 * when the binding is constructed. Unbinding twice throws, because the first call clears the
 * stored target.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.RefreshRecyclerView;

public class SchoolActivityAlbumMain_ViewBinding extends BaseActivity_ViewBinding {
  private SchoolActivityAlbumMain target;

  @UiThread
  public SchoolActivityAlbumMain_ViewBinding(SchoolActivityAlbumMain target, View source) {
    super(target, source);

    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.refresh_recycle_view_main, "field 'recycleView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ll_recycle_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'textView'", TextView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hsv_most_popular, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.horizontalScrollViewItemContainer = Utils.findRequiredViewAsType(source, R.id.hsv_most_popular_item_container, "field 'horizontalScrollViewItemContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SchoolActivityAlbumMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the activity with no references to the bound views. The base
    // fields are cleared last, in the reverse order of the constructor.
    target.recycleView = null;
    target.swipeRefreshLayout = null;
    target.imageView = null;
    target.textView = null;
    target.horizontalScrollView = null;
    target.horizontalScrollViewItemContainer = null;

    super.unbind();
  }
}
