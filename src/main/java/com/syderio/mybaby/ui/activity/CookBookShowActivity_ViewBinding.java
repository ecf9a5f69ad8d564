/*
 * Binds the views of CookBookShowActivity's layout into that activity's fields and clears them
 * again. The constructor runs the superclass binding, then looks up each id in the given root
 * view, checks the view's type and assigns it to the matching field. unbind nulls the same fields
 * in the same order and then calls the superclass unbind. The only state is the activity
 * reference, and a null reference means the binding has already been released.
 */
package com.syderio.mybaby.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.syderio.mailbox.R;
import com.syderio.mybaby.ui.base.BaseActivity_ViewBinding;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.RefreshRecyclerView;

/**
 * Every field assigned here has to be a non-private field of CookBookShowActivity, because the
 * binding writes each one directly by name from the same package.
 */
public class CookBookShowActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and nulled by unbind; being null is the only sign that the bindings
     * are gone.
     */
    private CookBookShowActivity activity;

    /**
     * Must run on the UI thread. Each lookup goes through Utils.findRequiredViewAsType, which
     * throws when the id is missing from view or the view found has another type. A layout change
     * that drops or retypes any of these ids therefore fails here, at construction, instead of
     * leaving a field null.
     */
    @UiThread
    public CookBookShowActivity_ViewBinding(CookBookShowActivity cookBookShowActivity, View view) {
        // Java requires the superclass constructor to run first, and it receives the same activity
        // and root view, so inherited bindings exist before these fields are filled.
        super(cookBookShowActivity, view);
        this.activity = cookBookShowActivity;
        // The quoted text is used only to name the field in the failure message, so it should stay
        // in step with the field name.
        cookBookShowActivity.recycleView = Utils.findRequiredViewAsType(view, R.id.recycleView, "field 'recycleView'", RefreshRecyclerView.class);
        cookBookShowActivity.tvLast = Utils.findRequiredViewAsType(view, R.id.tvLast, "field 'tvLast'", TextView.class);
        cookBookShowActivity.tvNext = Utils.findRequiredViewAsType(view, R.id.tvNext, "field 'tvNext'", TextView.class);
        cookBookShowActivity.tvChecked = Utils.findRequiredViewAsType(view, R.id.tvChecked, "field 'tvChecked'", TextView.class);
        cookBookShowActivity.tv_1 = Utils.findRequiredViewAsType(view, R.id.tv_1, "field 'tv_1'", TextView.class);
        cookBookShowActivity.tv_2 = Utils.findRequiredViewAsType(view, R.id.tv_2, "field 'tv_2'", TextView.class);
        cookBookShowActivity.tv_3 = Utils.findRequiredViewAsType(view, R.id.tv_3, "field 'tv_3'", TextView.class);
        cookBookShowActivity.tv_4 = Utils.findRequiredViewAsType(view, R.id.tv_4, "field 'tv_4'", TextView.class);
        cookBookShowActivity.tv_5 = Utils.findRequiredViewAsType(view, R.id.tv_5, "field 'tv_5'", TextView.class);
        cookBookShowActivity.tv_6 = Utils.findRequiredViewAsType(view, R.id.tv_6, "field 'tv_6'", TextView.class);
        cookBookShowActivity.tv_7 = Utils.findRequiredViewAsType(view, R.id.tv_7, "field 'tv_7'", TextView.class);
        cookBookShowActivity.tv_11 = Utils.findRequiredViewAsType(view, R.id.tv_11, "field 'tv_11'", TextView.class);
        cookBookShowActivity.tv_22 = Utils.findRequiredViewAsType(view, R.id.tv_22, "field 'tv_22'", TextView.class);
        cookBookShowActivity.tv_33 = Utils.findRequiredViewAsType(view, R.id.tv_33, "field 'tv_33'", TextView.class);
        cookBookShowActivity.tv_44 = Utils.findRequiredViewAsType(view, R.id.tv_44, "field 'tv_44'", TextView.class);
        cookBookShowActivity.tv_55 = Utils.findRequiredViewAsType(view, R.id.tv_55, "field 'tv_55'", TextView.class);
        cookBookShowActivity.tv_66 = Utils.findRequiredViewAsType(view, R.id.tv_66, "field 'tv_66'", TextView.class);
        cookBookShowActivity.tv_77 = Utils.findRequiredViewAsType(view, R.id.tv_77, "field 'tv_77'", TextView.class);
        cookBookShowActivity.ll_1 = Utils.findRequiredViewAsType(view, R.id.ll_1, "field 'll_1'", LinearLayout.class);
        cookBookShowActivity.ll_2 = Utils.findRequiredViewAsType(view, R.id.ll_2, "field 'll_2'", LinearLayout.class);
        cookBookShowActivity.ll_3 = Utils.findRequiredViewAsType(view, R.id.ll_3, "field 'll_3'", LinearLayout.class);
        cookBookShowActivity.ll_4 = Utils.findRequiredViewAsType(view, R.id.ll_4, "field 'll_4'", LinearLayout.class);
        cookBookShowActivity.ll_5 = Utils.findRequiredViewAsType(view, R.id.ll_5, "field 'll_5'", LinearLayout.class);
        cookBookShowActivity.ll_6 = Utils.findRequiredViewAsType(view, R.id.ll_6, "field 'll_6'", LinearLayout.class);
        cookBookShowActivity.ll_7 = Utils.findRequiredViewAsType(view, R.id.ll_7, "field 'll_7'", LinearLayout.class);
        cookBookShowActivity.ll_11 = Utils.findRequiredViewAsType(view, R.id.ll_11, "field 'll_11'", LinearLayout.class);
        cookBookShowActivity.ll_22 = Utils.findRequiredViewAsType(view, R.id.ll_22, "field 'll_22'", LinearLayout.class);
        cookBookShowActivity.ll_33 = Utils.findRequiredViewAsType(view, R.id.ll_33, "field 'll_33'", LinearLayout.class);
        cookBookShowActivity.ll_44 = Utils.findRequiredViewAsType(view, R.id.ll_44, "field 'll_44'", LinearLayout.class);
        cookBookShowActivity.ll_55 = Utils.findRequiredViewAsType(view, R.id.ll_55, "field 'll_55'", LinearLayout.class);
        cookBookShowActivity.ll_66 = Utils.findRequiredViewAsType(view, R.id.ll_66, "field 'll_66'", LinearLayout.class);
        cookBookShowActivity.ll_77 = Utils.findRequiredViewAsType(view, R.id.ll_77, "field 'll_77'", LinearLayout.class);
        cookBookShowActivity.dfab_week = Utils.findRequiredViewAsType(view, R.id.dfab_week, "field 'dfab_week'", DragFloatActionButton.class);
        // Here R.id.viewPager goes to a field also called viewPager, unlike
        // CookBookShowDLActivity, which binds that id to viewPager2.
        cookBookShowActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        cookBookShowActivity.tv_page = Utils.findRequiredViewAsType(view, R.id.tv_page, "field 'tv_page'", TextView.class);
    }

    /**
     * Releases every bound view so the activity stops holding references into the view tree once
     * it is torn down.
     */
    @Override
    public void unbind() {
        // Copying the field to a local first lets the null check and the clearing below work on
        // one reference.
        CookBookShowActivity cookBookShowActivity = this.activity;
        // A second call finds activity already null and throws instead of silently clearing
        // nothing.
        if (cookBookShowActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call hits the guard above.
        this.activity = null;
        cookBookShowActivity.recycleView = null;
        cookBookShowActivity.tvLast = null;
        cookBookShowActivity.tvNext = null;
        cookBookShowActivity.tvChecked = null;
        cookBookShowActivity.tv_1 = null;
        cookBookShowActivity.tv_2 = null;
        cookBookShowActivity.tv_3 = null;
        cookBookShowActivity.tv_4 = null;
        cookBookShowActivity.tv_5 = null;
        cookBookShowActivity.tv_6 = null;
        cookBookShowActivity.tv_7 = null;
        cookBookShowActivity.tv_11 = null;
        cookBookShowActivity.tv_22 = null;
        cookBookShowActivity.tv_33 = null;
        cookBookShowActivity.tv_44 = null;
        cookBookShowActivity.tv_55 = null;
        cookBookShowActivity.tv_66 = null;
        cookBookShowActivity.tv_77 = null;
        cookBookShowActivity.ll_1 = null;
        cookBookShowActivity.ll_2 = null;
        cookBookShowActivity.ll_3 = null;
        cookBookShowActivity.ll_4 = null;
        cookBookShowActivity.ll_5 = null;
        cookBookShowActivity.ll_6 = null;
        cookBookShowActivity.ll_7 = null;
        cookBookShowActivity.ll_11 = null;
        cookBookShowActivity.ll_22 = null;
        cookBookShowActivity.ll_33 = null;
        cookBookShowActivity.ll_44 = null;
        cookBookShowActivity.ll_55 = null;
        cookBookShowActivity.ll_66 = null;
        cookBookShowActivity.ll_77 = null;
        cookBookShowActivity.dfab_week = null;
        cookBookShowActivity.viewPager = null;
        cookBookShowActivity.tv_page = null;
        // The superclass unbind runs last, after this class's fields are gone, the reverse of the
        // constructor, where the superclass ran first.
        super.unbind();
    }
}
