/*
 * Shows one medicine-feeding record. MedicineFeedDetailMainActivity_ViewBinding fills the view
 * fields, and each UserProfileViews getter returns one of them to MedicineFeedDetailPresenter,
 * which is built with this activity as its view. Loading starts from loadData or onNewIntent; each
 * pulls a record id and passes it to presenter.loadRecord. The getters map interface roles onto
 * layout ids with different names, so the mapping below is where, for example, the remind role is
 * tied to tv_sure.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.UserProfileViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.MedicineFeedDetailPresenter;
import com.syderio.mybaby.widget.MyRoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicineFeedDetailMainActivity extends BaseActivity<UserProfileViews, MedicineFeedDetailPresenter>
        implements UserProfileViews {


    /**
     * Each field here is set from the view with the matching id when the binding is constructed
     * and is reset to null by its unbind, so the getters return null after unbinding.
     */
    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;

    @BindView(R.id.tv_appointment_name)
    TextView tv_appointment_name;

    /**
     * The four round images are returned by getIvImage1 through getIvImage4 in that numeric order.
     */
    @BindView(R.id.round_iv_01)
    MyRoundImageView round_iv_01;

    @BindView(R.id.round_iv_02)
    MyRoundImageView round_iv_02;

    @BindView(R.id.round_iv_03)
    MyRoundImageView round_iv_03;

    @BindView(R.id.round_iv_04)
    MyRoundImageView round_iv_04;

    @BindView(R.id.tv_symptoms)
    TextView tv_symptoms;

    @BindView(R.id.tv_medicine_name)
    TextView tv_medicine_name;

    @BindView(R.id.tv_instructions)
    TextView tv_instructions;

    @BindView(R.id.tv_sign)
    TextView tv_sign;

    @BindView(R.id.tv_time_name)
    TextView tv_time_name;

    @BindView(R.id.tv_approve_time)
    TextView tv_approve_time;

    @BindView(R.id.ll_time)
    LinearLayout ll_time;

    @BindView(R.id.ll_02)
    LinearLayout ll_02;

    @BindView(R.id.ll_03)
    LinearLayout ll_03;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.tv_sure)
    TextView tv_sure;

    @BindView(R.id.view_mid)
    View view_mid;

    @BindView(R.id.tv_name_handle)
    TextView tv_name_handle;




    @Override
    protected int getLayoutId() {
        // This layout must hold every id bound in this class, because each lookup is required and
        // fails otherwise.
        return R.layout.activity_medicine_feed_detail_main;
    }


    @Override
    public TextView getViewSign() {
        return tv_sign;
    }

    @Override
    public TextView getViewCancel() {
        return tv_cancel;
    }

    @Override
    public TextView getTvApplyTime() {
        return tv_apply_time;
    }

    @Override
    public MyRoundImageView getIvImage3() {
        return round_iv_03;
    }

    @Override
    public TextView getTvProcessTime() {
        return tv_approve_time;
    }

    @Override
    public TextView getTvSymptom() {
        return tv_symptoms;
    }

    /**
     * The record id comes from mExtraJson when that is non-empty, otherwise from the "id" intent
     * extra; with neither, nothing is loaded and the views keep their layout defaults.
     */
    @Override
    public void loadData() {
        setTitle("喂药详情");
        if (!StringUtils.isEmpty(mExtraJson))
            try {
                // The constructor throws JSONException for text that is not a JSON object, and
                // getString throws it when "id" is missing. Both land in the empty catch below, so
                // no record loads.
                JSONObject jsonObject = new JSONObject(mExtraJson);
                String id =jsonObject.getString("id");
                presenter.loadRecord(id);
            } catch (JSONException e) {

            }else {
            // The intent extra is consulted only when mExtraJson is empty, so a non-empty mExtraJson
            // without an id never falls back to the extra.
            if (getIntent() != null)
            if (getIntent().getStringExtra("id")!=null)
                presenter.loadRecord(getIntent().getStringExtra("id"));
        }

    }

    /**
     * The remind role is served by the tv_sure view.
     */
    @Override
    public TextView getTvRemind() {
        return tv_sure;
    }

    /**
     * The approver role is served by tv_name_handle.
     */
    @Override
    public TextView getTvApprover() {
        return tv_name_handle;
    }

    /**
     * ll_02 is the container returned as the pending-actions layout.
     */
    @Override
    public LinearLayout getLayoutPendingActions() {
        return ll_02;
    }

    @Override
    public MyRoundImageView getIvImage2() {
        return round_iv_02;
    }

    @Override
    public MyRoundImageView getIvImage1() {
        return round_iv_01;
    }

    @Override
    public TextView getTvTitle() {
        // The title role maps to tv_appointment_name, not to the toolbar title that loadData sets.
        return tv_appointment_name;
    }

    @Override
    public MyRoundImageView getIvImage4() {
        return round_iv_04;
    }

    /**
     * Reloads when the activity is reused with a new intent, but only from mExtraJson; unlike
     * loadData there is no fallback to the "id" extra here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // mExtraJson is read only after super.onNewIntent returns. The same empty catch applies,
        // so bad JSON or a missing "id" loads nothing.
        super.onNewIntent(intent);

        if (!StringUtils.isEmpty(mExtraJson))
            try {
                JSONObject jsonObject = new JSONObject(mExtraJson);
                String id =jsonObject.getString("id");
                presenter.loadRecord(id);
            } catch (JSONException e) {

            }
    }

    /**
     * The process-time label role maps to tv_time_name, and the value role (getTvProcessTime) maps
     * to tv_approve_time.
     */
    @Override
    public TextView getTvProcessTimeLabel() {
        return tv_time_name;
    }

    @Override
    public TextView getTvDrugName() {
        return tv_medicine_name;
    }

    /**
     * The process-info role maps to ll_time.
     */
    @Override
    public LinearLayout getLayoutProcessInfo() {
        return ll_time;
    }

    /**
     * The presenter receives this activity as its UserProfileViews, which gives it the views
     * through the getters here.
     */
    @Override
    protected MedicineFeedDetailPresenter createPresenter() {
        return new MedicineFeedDetailPresenter(this);
    }

    /**
     * ll_03 is returned as the images container.
     */
    @Override
    public LinearLayout getLayoutImages() {
        return ll_03;
    }

    @Override
    public TextView getTvState() {
        return tv_status;
    }

    @Override
    public TextView getTvInstructions() {
        return tv_instructions;
    }
}
