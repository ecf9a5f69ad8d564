/*
 * Binds the finish-result screen's views for Butter Knife. The constructor first lets the base
 * binding bind its views, then looks up five required views in source by id and stores them on the
 * activity. unbind clears those fields and then the base bindings.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class SurveyTaskFinishResultActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SurveyTaskFinishResultActivity target;

    @UiThread
    public SurveyTaskFinishResultActivity_ViewBinding(SurveyTaskFinishResultActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        // The tv_name field is looked up by the id txt_name, so the layout must define txt_name
        // for this lookup to succeed.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'tv_name'", TextView.class);
        target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
        target.ll_share1 = Utils.findRequiredViewAsType(source, R.id.ll_share1, "field 'll_share1'", LinearLayout.class);
        target.ll_share2 = Utils.findRequiredViewAsType(source, R.id.ll_share2, "field 'll_share2'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SurveyTaskFinishResultActivity target = this.target;
        // A second unbind throws, because the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_back = null;
        target.tv_name = null;
        target.tv_detail = null;
        target.ll_share1 = null;
        target.ll_share2 = null;

        super.unbind();
    }
}
