/*
 * Binds the two views of SurveyTaskFinishActivity: the constructor looks up the text field and
 * grid in the source view and stores them in the activity's fields, and unbind clears those
 * fields.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mybaby.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class SurveyTaskFinishActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SurveyTaskFinishActivity target;

    @UiThread
    public SurveyTaskFinishActivity_ViewBinding(SurveyTaskFinishActivity target, View source) {
        super(target, source);

        this.target = target;

        target.edt = Utils.findRequiredViewAsType(source, R.id.edt, "field 'edt'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {

        SurveyTaskFinishActivity target = this.target;

        // A second unbind throws, because the first call nulls target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.edt = null;
        target.recyclerView = null;

        super.unbind();
    }

}
