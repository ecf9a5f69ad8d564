/*
 * Binds each view field of SchoolActivityAlbumAddMainActivity: the constructor looks up every view
 * by id in the source view and assigns it to the activity, and unbind clears those fields. The
 * superclass binds and unbinds its own views first and last, respectively.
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

public class SchoolActivityAlbumAddMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null until unbind; null marks the bindings as cleared.
     */
    private SchoolActivityAlbumAddMainActivity target;

    @UiThread
    public SchoolActivityAlbumAddMainActivity_ViewBinding(SchoolActivityAlbumAddMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or has the wrong type, so
        // a layout missing any of these views fails at bind time.
        target.dragLinearView = Utils.findRequiredViewAsType(source, R.id.dragLinearView, "field 'dragLinearView'", DragLinearView.class);
        target.tv_tag_name = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tv_tag_name'", TextView.class);
        target.tv_cancel_upload= Utils.findRequiredViewAsType(source, R.id.tv_cancel_upload, "field 'tv_cancel_upload'", TextView.class);
        target.tv_submit_upload= Utils.findRequiredViewAsType(source, R.id.tv_submit_upload, "field 'tv_submit_upload'", TextView.class);
        target.edt_describe= Utils.findRequiredViewAsType(source, R.id.edt_describe, "field 'edt_describe'", EditText.class);
        target.edt_title_name= Utils.findRequiredViewAsType(source, R.id.edt_title_name, "field 'edt_title_name'", EditText.class);
        target.ll_mode= Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
        target.ll_topic_album= Utils.findRequiredViewAsType(source, R.id.ll_topic_album, "field 'll_topic_album'", LinearLayout.class);
        target.tv_mode_name= Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tv_mode_name'", TextView.class);
        target.tv_topic_name= Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tv_topic_name'", TextView.class);
        target.tv_count= Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    }

    @Override
    public void unbind() {
        SchoolActivityAlbumAddMainActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dragLinearView = null;
        target.tv_tag_name = null;
        target.tv_cancel_upload = null;
        target.tv_submit_upload = null;
        target.edt_describe = null;
        target.edt_title_name = null;
        target.ll_mode = null;
        target.ll_topic_album = null;
        target.tv_mode_name = null;
        target.tv_topic_name = null;
        target.tv_count = null;
        // The superclass is unbound only after this class's own fields are cleared.
        super.unbind();
    }
}
