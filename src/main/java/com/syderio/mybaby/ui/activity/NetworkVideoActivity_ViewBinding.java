/*
 * Fills NetworkVideoActivity's video view field from the layout and clears it on unbind. The base
 * binding runs first when binding and last when unbinding.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.CacheVideoView;

public class NetworkVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NetworkVideoActivity target;

    @UiThread
    public NetworkVideoActivity_ViewBinding(NetworkVideoActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws an exception naming the field if the id is absent or the view is not a
        // CacheVideoView.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", CacheVideoView.class);
    }

    @Override
    public void unbind() {
        NetworkVideoActivity target = this.target;
        // Nulling target makes any second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;

        super.unbind();
    }
}
