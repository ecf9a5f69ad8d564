/*
 * Binds the question screen's one required RecyclerView by id after the base binding runs. unbind
 * clears it and then the base bindings; a repeated unbind throws because target is already null.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class SurveyTaskQuestionRecycleViewMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SurveyTaskQuestionRecycleViewMainActivity target;

    @UiThread
    public SurveyTaskQuestionRecycleViewMainActivity_ViewBinding(SurveyTaskQuestionRecycleViewMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // The layout must contain a RecyclerView with id recyclerView, or construction fails.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SurveyTaskQuestionRecycleViewMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
