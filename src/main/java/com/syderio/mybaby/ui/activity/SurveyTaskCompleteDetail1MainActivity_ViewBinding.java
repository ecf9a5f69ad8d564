/*
 * Looks up each view field of SurveyTaskCompleteDetail1MainActivity by id in the given source view
 * and assigns it, then sets them all back to null on unbind. findRequiredViewAsType fails when an
 * id is missing or has the wrong type, so the layout and the field types must agree. The
 * superclass binding handles its own fields in super(...) and super.unbind().
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class SurveyTaskCompleteDetail1MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; null marks the binding as released.
     */
    private SurveyTaskCompleteDetail1MainActivity target;

    @UiThread
    public SurveyTaskCompleteDetail1MainActivity_ViewBinding(SurveyTaskCompleteDetail1MainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
        target.edt_add_comment = Utils.findRequiredViewAsType(source, R.id.edt_add_comment, "field 'edt_add_comment'", EditText.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        target.tv_submit_t = Utils.findRequiredViewAsType(source, R.id.tv_submit_t, "field 'tv_submit_t'", TextView.class);
        target.rl_add_comment = Utils.findRequiredViewAsType(source, R.id.rl_add_comment, "field 'rl_add_comment'", RelativeLayout.class);
        // view_line is bound as a plain View, so no type check applies to it.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.iv_media = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'iv_media'", ImageView.class);
        target.ll_submit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
        target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", AppCompatImageView.class);
        target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", AppCompatImageView.class);
        target.ll_frame = Utils.findRequiredViewAsType(source, R.id.ll_frame, "field 'll_frame'", LinearLayout.class);
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        target.rl_reply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rl_reply'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SurveyTaskCompleteDetail1MainActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        this.target = null;

        target.recyclerView = null;
        target.ll_null = null;
        target.edt_add_comment = null;
        target.tv_submit = null;
        target.tv_submit_t = null;
        target.rl_add_comment = null;
        target.view_line = null;
        target.iv_media = null;
        target.ll_submit = null;
        target.iv_picture = null;
        target.iv_video = null;
        target.ll_frame = null;
        target.iv_delete = null;
        target.rl_reply = null;
        // Base class bindings are cleared only after this class's fields.
        super.unbind();
    }
}
