/*
 * Connects the activity's four view fields to views in the inflated layout and later clears them.
 * The constructor looks up each id and casts the view to the field's type. unbind nulls the fields
 * and can succeed only once per binding.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class VideoClassRoomFeedBackRecordMainActivity_ViewBinding extends BaseActivity_ViewBinding {

    private VideoClassRoomFeedBackRecordMainActivity target;

    @UiThread
    public VideoClassRoomFeedBackRecordMainActivity_ViewBinding(VideoClassRoomFeedBackRecordMainActivity target, View source) {
        // The superclass binds the base activity's own views before this class binds its four
        // fields.
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view cannot be cast, naming the field in
        // the message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'swipeRefreshLayout'", RefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.common_recycle_view, "field 'recycleView'", RecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoClassRoomFeedBackRecordMainActivity target = this.target;
        // Because target is nulled just below, a second unbind call ends up here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recycleView = null;
        target.imageView = null;
        target.textView = null;

        // The base activity's views are released only after this class's own fields are cleared.
        super.unbind();
    }
}
