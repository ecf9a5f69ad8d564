/*
 * Looks up the activity's view fields by id in the given source view and assigns them, then sets
 * them back to null on unbind. The base binding is built first and released last, so the base
 * class's views stay bound for the whole life of this binding.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class SurveyTaskCompleteDetail2MainActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Held until unbind. Once it is null, the binding counts as released.
     */
    private SurveyTaskCompleteDetail2MainActivity activity;

    /**
     * Each lookup fails with the quoted field name if the id is missing or the view has a
     * different type.
     */
    @UiThread
    public SurveyTaskCompleteDetail2MainActivity_ViewBinding(SurveyTaskCompleteDetail2MainActivity target, View source) {
        super(target, source);
        this.activity = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);

        target.edt_add_comment = Utils.findRequiredViewAsType(source, R.id.edt_add_comment, "field 'edt_add_comment'", EditText.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        target.tv_submit_t = Utils.findRequiredViewAsType(source, R.id.tv_submit_t, "field 'tv_submit_t'", TextView.class);
        target.rl_add_comment = Utils.findRequiredViewAsType(source, R.id.rl_add_comment, "field 'rl_add_comment'", RelativeLayout.class);
        // view_line is declared as a plain View, so no type is checked for it.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.iv_media = Utils.findRequiredViewAsType(source, R.id.iv_media, "field 'iv_media'", ImageView.class);
        target.ll_submit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
        target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", AppCompatImageView.class);
        target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", AppCompatImageView.class);
        target.ll_frame = Utils.findRequiredViewAsType(source, R.id.ll_frame, "field 'll_frame'", LinearLayout.class);
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        target.frame_data = Utils.findRequiredViewAsType(source, R.id.frame_data, "field 'frame_data'", FrameLayout.class);
        target.rl_reply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rl_reply'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SurveyTaskCompleteDetail2MainActivity target = this.activity;
        // A second unbind throws, because the first one already cleared activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Nulling every field drops the activity's references to its views, so any later access to
        // them hits null.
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
        target.frame_data = null;
        target.rl_reply = null;

        // The base bindings are released only after this class's own fields.
        super.unbind();
    }
}
