/*
 * Looks up each of the ten bound views of EditStudentMainActivity in the inflated view and assigns
 * them to its fields, chaining to the base binding for inherited ones. unbind reverses this. Every
 * lookup is required, so the layout must carry all ten ids with the declared view types or the
 * constructor throws.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;

public class EditStudentMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept so unbind can reach the activity's fields; set to null once unbound.
     */
    private EditStudentMainActivity target;

    @UiThread
    public EditStudentMainActivity_ViewBinding(EditStudentMainActivity target, View source) {
        // The base binding runs first, so inherited views are in place before these are assigned.
        super(target, source);

        this.target = target;

        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", AppCompatImageView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
        target.ll_birthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'll_birthday'", LinearLayout.class);
        target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
        target.ll_sex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_relation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tv_relation'", TextView.class);
        // rl is resolved with the other library's R id, the same one used in the activity's
        // annotation.
        target.rl = Utils.findRequiredViewAsType(source, com.alvelia.app.avlibrary.R.id.rl, "field 'rl'", RelativeLayout.class);
        target.iv_03 = Utils.findRequiredViewAsType(source, R.id.iv_03, "field 'iv_03'", TextView.class);
    }

    @Override
    public void unbind() {
        EditStudentMainActivity target = this.target;
        // A second unbind fails fast instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.tv = null;
        target.edt_name = null;
        target.ll_birthday = null;
        target.tv_birthday = null;
        target.ll_sex = null;
        target.tv_sex = null;
        target.tv_relation = null;
        target.rl = null;
        target.iv_03 = null;

        // Base fields are cleared last, after this class's own fields.
        super.unbind();
    }
}
