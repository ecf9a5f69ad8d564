/*
 * Binds the refresh layout, recycler view, header image and text, banner image and floating button
 * of the album task screen onto its activity. It calls the base binding first and clears these
 * fields before base ones in unbind.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AlbumMadeTaskMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumMadeTaskMainActivity target;

  @UiThread
  public AlbumMadeTaskMainActivity_ViewBinding(AlbumMadeTaskMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // RefreshLayout is an interface, so the view with this id must implement it or the lookup
    // throws.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The floating button is looked up last; the order has no effect because each lookup is
    // independent.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", DragFloatActionButton.class);
  }

  @Override
  public void unbind() {
    AlbumMadeTaskMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this a second unbind throws instead of clearing again.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recycleView = null;
    target.imageView = null;
    target.textView = null;
    target.image = null;
    target.fab = null;

    // The base class releases its views after this subclass.
    super.unbind();
  }
}
