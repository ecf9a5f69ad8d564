/*
 * Butter Knife binding for the medicine application form. The constructor assigns each bound view
 * field of MedicineFeedApplyActivity from the inflated layout after the base binding runs. unbind
 * sets the same fields to null before the base class clears its own. A missing id or mismatched
 * view type makes the lookup fail at bind time, so layout ids and field types must agree.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class MedicineFeedApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind, which uses null to detect a repeated call.
     */
    private MedicineFeedApplyActivity target;

    @UiThread
    public MedicineFeedApplyActivity_ViewBinding(MedicineFeedApplyActivity target, View source) {
        super(target, source);

        this.target = target;

        target.editTextSymptoms = Utils.findRequiredViewAsType(source, R.id.editTextSymptoms, "field 'editTextSymptoms'", EditText.class);
        target.editTextInstructions = Utils.findRequiredViewAsType(source, R.id.editTextInstructions, "field 'editTextInstructions'", EditText.class);
        target.editTextMedicineName = Utils.findRequiredViewAsType(source, R.id.editTextMedicineName, "field 'editTextMedicineName'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        // The recyclerView field is bound from the layout id recycler.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
        target.rl_mark = Utils.findRequiredViewAsType(source, R.id.rl_mark, "field 'rl_mark'", RelativeLayout.class);
        target.iv_mark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'iv_mark'", ImageView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    }

    @Override
    public void unbind() {
        MedicineFeedApplyActivity target = this.target;
        // Calling unbind twice throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the view hierarchy be collected after the activity is
        // destroyed.
        target.editTextSymptoms = null;
        target.editTextInstructions = null;
        target.editTextMedicineName = null;
        target.btnSubmit = null;
        target.recyclerView = null;
        target.tv_mark = null;
        target.rl_mark = null;
        target.iv_mark = null;
        target.iv_close = null;

        super.unbind();
    }
}
