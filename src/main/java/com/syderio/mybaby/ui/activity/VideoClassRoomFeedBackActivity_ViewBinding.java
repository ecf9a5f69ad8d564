package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

/**
 * All five lookups are required; a layout without one of these ids throws in the constructor.
 */
public class VideoClassRoomFeedBackActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VideoClassRoomFeedBackActivity target;

    @UiThread
    public VideoClassRoomFeedBackActivity_ViewBinding(VideoClassRoomFeedBackActivity target, View source) {
        super(target, source);
        this.target = target;
        target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.edt_instructions = Utils.findRequiredViewAsType(source, R.id.edt_instructions, "field 'edt_instructions'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VideoClassRoomFeedBackActivity target = this.target;
        // One-shot unbind; a second call throws instead of nulling fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_name = null;
        target.tv_type = null;
        target.edt_instructions = null;
        target.btnSubmit = null;
        target.recyclerView = null;

        super.unbind();
    }
}
