/*
 * Form screen for adding a pickup person, or for editing one when a serialized Feeder arrives in
 * the intent extras. initViews sets up the toolbar, builds the relation popup and, in edit mode,
 * copies the Feeder into the views and locks the phone, type switch and checkbox. Tapping the
 * photo frame opens the photo screen under request code 1092, and its result stores imagePath,
 * shows the picture and hands the encoded file to the presenter. submitFeeder checks the inputs in
 * a fixed order, stops at the first failure with a toast, then calls updateFeeder when editing or
 * checkExistingPerson when adding.
 */
package com.syderio.mybaby.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.data.Feeder;
import com.syderio.mybaby.contract.SettingsViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.FeederAddPresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.MultiLineChooseLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FeederAddNewActivity extends BaseActivity<SettingsViews, FeederAddPresenter> implements SettingsViews {

    /**
     * Relation popup layout, inflated once in createPopupWindow and kept for the life of the
     * screen.
     */
    private View popupView;
    /**
     * Built once during initViews; toggleRelationPopup null-checks it, but onRelationSelected and
     * closePopup assume it exists.
     */
    private MaskPopupWindow popupWindow;
    /**
     * Filled by initRelationPopup; the chooser's selected index is used directly as an index into
     * this list.
     */
    private List<String> relationOptions;
    /**
     * Non-null only in edit mode, where it supplies RELATION_ID and CELLPHONE to updateFeeder.
     */
    private Feeder feeder;

    @BindView(R.id.et_name) EditText edt_name;
    @BindView(R.id.et_relation) TextView edt_relation;
    @BindView(R.id.switch_feeder) SwitchButton switch_feeder;
    @BindView(R.id.ll_date) LinearLayout ll_date;
    @BindView(R.id.vw_cutbg) RoundedImageView imageFeederHead;
    @BindView(R.id.iv_addphoto) ImageView iv_head;
    @BindView(R.id.framlayout) RelativeLayout frame;
    @BindView(R.id.ll_main) RelativeLayout ll;
    @BindView(R.id.et_date) TextView tv_date;

    @BindView(R.id.tv) TextView tv;
    @BindView(R.id.iv_icon) AppCompatImageView iv_icon;
    @BindView(R.id.checkbox) CheckBox checkbox;
    @BindView(R.id.headstyle) LinearLayout ll_check;
    @BindView(R.id.ll_etphone) LinearLayout ll_phone;
    @BindView(R.id.et_phone) EditText edt_phone;
    @BindView(R.id.ll_choise_headstyle) RelativeLayout ll_template;

    /**
     * Stays empty until a photo result arrives; it is also passed back to the photo screen and to
     * the presenter on submit.
     */
    private String imagePath = "";
    /**
     * Set in initViews when a Feeder extra is found; it decides which presenter call submitFeeder
     * makes and whether bindListeners attaches the switch and date listeners.
     */
    private boolean isEditMode = false;
    private String existingPhone;

    @Override
    protected int getLayoutId() { return R.layout.activity_feeder_add; }

    @Override
    protected FeederAddPresenter createPresenter() { return new FeederAddPresenter(this); }

    @Override
    public EditText getEditText() { return edt_name; }

    @Override
    public TextView getTextView1() { return tv_date; }

    @Override
    public TextView getTextView2() { return edt_relation; }

    @Override
    public SwitchButton getSwitchButton() { return switch_feeder; }

    @Override
    public CheckBox getCheckBox() { return checkbox; }

    /**
     * The photo frame is always clickable, but the switch and date-row listeners are only attached
     * while isEditMode is false at the time this runs.
     */
    @Override
    public void bindListeners() {
        frame.setOnClickListener(this::openPhotoCapture);
        if (!isEditMode) {
            switch_feeder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // A checked switch marks a temporary pickup person who needs a valid date, so
                    // the date row is shown; unchecked hides it.
                    if (isChecked)
                        ll_date.setVisibility(View.VISIBLE);
                    else
                        ll_date.setVisibility(View.GONE);
                }
            });
            ll_date.setOnClickListener(this::showDatePicker);
        }

        edt_relation.setOnClickListener(this::toggleRelationPopup);
    }

    @Override
    public void initViews() {
        setToolbarTitle(ResourceUtils.getString(R.string.feeder_add));
        setToolbarSubTitle("提交");
        setTvTitleCancelEnable(this::closePage);
        // The toolbar subtitle serves as the submit button.
        setToolbarSubTitleClickListener(view -> submitFeeder(view));

        createPopupWindow();
        // Defaults the date to today in yyyy-MM-dd, so the temporary-date check in submitFeeder
        // passes even if no date is picked.
        tv_date.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));

        // Read before the Feeder extra; the duplicate-phone check uses it only when adding.
        if (getIntent() != null)
            existingPhone = getIntent().getStringExtra("exist_phone");

        if (getIntent() != null && getIntent().getExtras() != null) {
            // getSerializable returns null when there is no "feeder" key, which leaves the screen
            // in add mode.
            feeder = (Feeder) getIntent().getExtras().getSerializable("feeder");
            if (feeder != null) {
                isEditMode = true;
                setToolbarTitle(ResourceUtils.getString(R.string.feeder_edit));
                // Hides the template chooser and the placeholder hint and icon so the loaded head
                // photo shows unobstructed.
                ll_template.setVisibility(View.GONE);
                iv_head.setBackground(null);
                tv.setVisibility(View.GONE);
                iv_icon.setVisibility(View.GONE);
                GlideUtils.getInstance().loadImageWithOptions(this,
                        GlideUtils.buildImageUrl(feeder.IMAGEPATH, 0), 2, 4, iv_head,
                        R.drawable.drh_ic_student_default);
                edt_name.setText(feeder.PERSONNAME);
                edt_relation.setText(feeder.RELATION);
                // The phone is locked because updateFeeder sends the stored CELLPHONE, not the
                // field's text.
                edt_phone.setEnabled(false);
                edt_phone.setText(feeder.CELLPHONE);
                edt_phone.setTextColor(Color.parseColor("#666666"));
                // A TYPE of 1 turns the switch on; any other value leaves it off.
                switch_feeder.setChecked(feeder.TYPE == 1);
                tv_date.setText(feeder.EnableDate);
                // The type and head-style controls are frozen in edit mode.
                switch_feeder.setEnabled(false);
                checkbox.setEnabled(false);
                ll_check.setVisibility(View.GONE);
                edt_relation.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    private void closePage(View view) { finish(); }

    /**
     * Passes the current imagePath so the photo screen can show the existing choice; the result
     * comes back through onActivityResult with the same code, 1092.
     */
    private void openPhotoCapture(View view) {
        startActivityForResult(new Intent(this, CustomAddPhotoNewActivity.class)
                .putExtra("isUseCustomCamera", true).putExtra("path", imagePath), 1092);
    }

    /**
     * Each check shows one toast and returns, so only the first failing field is reported per tap.
     */
    private void submitFeeder(View view) {
        if (StringUtils.isEmpty(edt_name.getText().toString())) {
            showToast("请输入姓名"); return;
        }
        // An empty relation or either of the two prompt texts counts as unselected; schoolType 3
        // only changes the wording of the toast.
        if (StringUtils.isEmpty(edt_relation.getText().toString()) ||
                edt_relation.getText().toString().equals("接送人与宝贝关系") ||
                edt_relation.getText().toString().equals("接送人与宝宝关系")) {
            if (SPUtils.getInstance().getInt("schoolType") == 3)
                showToast("请选择与宝贝关系！");
            else
                showToast("请选择与宝宝关系！");
            return;
        }
        if (StringUtils.isEmpty(edt_phone.getText().toString())) {
            showToast("请输入手机号码"); return;
        }
        // RegexUtils.isMobileSimple does only a simple format check on the number.
        if (!RegexUtils.isMobileSimple(edt_phone.getText().toString())) {
            showToast("请输入正确的手机号码"); return;
        }
        // Applies only when adding; contains is a substring test, so the entered number is
        // rejected whenever it appears anywhere inside existingPhone.
        if (!isEditMode && !StringUtils.isEmpty(existingPhone) &&
                existingPhone.contains(edt_phone.getText().toString())) {
            showToast("接送人列表中此手机号码已存在，不可重复添加"); return;
        }
        // A date is required only for a temporary pickup person, meaning the switch is on.
        if (switch_feeder.isChecked() && StringUtils.isEmpty(tv_date.getText().toString())) {
            showToast("请选择临时接送人有效日期"); return;
        }

        // Editing passes the stored id and phone plus imagePath, which is empty if no new photo
        // was chosen.
        if (isEditMode)
            mPresenter.updateFeeder(feeder.RELATION_ID, feeder.CELLPHONE, imagePath);
        else
            mPresenter.checkExistingPerson(edt_phone.getText().toString(), imagePath,
                    switch_feeder.isChecked());
    }

    /**
     * The order of these twelve labels matters, because onRelationSelected maps the chooser's
     * index straight back into relationOptions.
     */
    private void initRelationPopup(View view) {
        relationOptions = new ArrayList<>();
        relationOptions.add("爸爸");
        relationOptions.add("妈妈");
        relationOptions.add("爷爷");
        relationOptions.add("奶奶");
        relationOptions.add("外公");
        relationOptions.add("外婆");
        relationOptions.add("叔叔");
        relationOptions.add("姑姑");
        relationOptions.add("姨姨");
        relationOptions.add("伯伯");
        relationOptions.add("舅舅");
        relationOptions.add("亲友");
        MultiLineChooseLayout relationChooser = (MultiLineChooseLayout) view.findViewById(
                R.id.relation_choose_layout);
        relationChooser.setList(relationOptions);

        view.findViewById(R.id.btn_complete).setOnClickListener(view1 ->
                onRelationSelected(relationChooser, view1));
        view.findViewById(R.id.btn_cancel).setOnClickListener(view12 -> closePopup(view12));
    }

    /**
     * The popup closes first; a negative index means nothing was chosen, and the relation text is
     * then left unchanged.
     */
    private void onRelationSelected(MultiLineChooseLayout relationChooser, View view) {
        popupWindow.dismiss();
        if (relationChooser.getSelectedIndex() >= 0)
            edt_relation.setText(relationOptions.get(relationChooser.getSelectedIndex()));
    }

    private void closePopup(View view) { popupWindow.dismiss(); }

    /**
     * The soft keyboard is hidden first; a second tap while the popup is showing closes it instead
     * of reopening it.
     */
    private void toggleRelationPopup(View view) {
        KeyboardUtils.hideSoftInput(this);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (popupWindow != null) popupWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Full width, height wrapping its content, shown from the bottom of ll; focusable with a
     * background drawable, so outside touches and Back can dismiss it.
     */
    public void createPopupWindow() {
        popupView = LayoutInflater.from(this).inflate(R.layout.pop_relation, null);
        initRelationPopup(popupView);
        popupWindow = new MaskPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.animation_bottombar);
        popupWindow.setMaskAnimationStyle(-1);
        popupWindow.setMaskColor(Color.parseColor("#a0000000"));
        popupWindow.clearAnchors();
        popupWindow.setTopAnchor(mAppBar);
    }

    /**
     * The picker range runs from now to one calendar month later, and the flags enable only year,
     * month and day.
     */
    private void showDatePicker(View view) {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 1);
        showTimePicker(tv_date, Calendar.getInstance(), end, new SimpleDateFormat("yyyy-MM-dd"),
                new boolean[]{true, true, true, false, false, false});
    }

    /**
     * Only the photo request with RESULT_OK is handled; any other code or a cancelled capture
     * leaves imagePath unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1092 && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("path");
            imagePath = path;
            iv_head.setBackground(null);
            tv.setVisibility(View.GONE);
            iv_icon.setVisibility(View.GONE);
            GlideUtils.getInstance().loadImageWithOptions(this, new File(path), 2, 4,
                    iv_head, R.drawable.drh_ic_student_default);
            // The chosen file is encoded by StorageUtils and sent to the presenter right away,
            // before the user submits.
            mPresenter.loadFeederInfo(StorageUtils.encodeFile(new File(path)));
        }
    }

    /**
     * The crash-report scene tag is set on every resume, so reports raised on this screen carry
     * its tag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160650);
    }
}
