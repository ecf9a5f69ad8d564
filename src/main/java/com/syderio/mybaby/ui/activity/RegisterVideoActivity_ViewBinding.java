/*
 * Finds the CacheVideoView with id video_view in the given root and assigns it to
 * RegisterVideoActivity's videoView field, after the base binding has run. unbind clears the field
 * and then the base bindings, and a second call throws because target is already null.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.CacheVideoView;

public class RegisterVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RegisterVideoActivity target;

    @UiThread
    public RegisterVideoActivity_ViewBinding(RegisterVideoActivity target, View source) {
        super(target, source);

        this.target = target;

        // Fails when video_view is missing from the layout or is not a CacheVideoView.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", CacheVideoView.class);
    }

    @Override
    public void unbind() {
        RegisterVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;

        super.unbind();
    }
}
