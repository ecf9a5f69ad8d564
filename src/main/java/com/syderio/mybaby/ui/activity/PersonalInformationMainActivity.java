/*
 * Shows and edits the signed-in user's profile. The presenter loads the profile and fills the
 * views that this activity hands back through the RoundAvatarTextViews getters. Each row opens an
 * editor, a picker or the WeChat flow. Name and signature edits come back through onActivityResult
 * by request code and are written into myInfo, while birthday and sex are written into myInfo and
 * sent to the presenter straight away. Binding and unbinding WeChat both start with a WeChat auth
 * request, and the bindingWeixin flag, set before that request, decides what the returned code is
 * used for when MessageEventWX arrives.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.SinglePicker;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageEventWX;
import com.syderio.mybaby.model.bean.UpdateMyInfoEvent;
import com.syderio.mybaby.model.response.GetMyInfoResponse;
import com.syderio.mybaby.contract.RoundAvatarTextViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.PersonalInfoPresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInformationMainActivity extends BaseActivity<RoundAvatarTextViews,PersonalInfoPresenter>
        implements RoundAvatarTextViews{
    @BindView(R.id.ll_01)
    LinearLayout ll_01;
    @BindView(R.id.ll_02)
    LinearLayout ll_02;
    @BindView(R.id.ll_03)
    LinearLayout ll_03;
    @BindView(R.id.ll_04)
    LinearLayout ll_04;
    @BindView(R.id.ll_05)
    LinearLayout ll_05;
    @BindView(R.id.ll_06)
    LinearLayout ll_06;
    @BindView(R.id.ll_07)
    LinearLayout ll_07;
    @BindView(R.id.image)
    RoundedImageView image;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_weixin)
    TextView tv_weixin;
    @BindView(R.id.btn_account_cancel)
    Button btn_account_cancel;


    /**
     * Built on the first click on the sex row and reused after that; the index it reports is what
     * onSexSelected stores as Sex.
     */
    private SinglePicker<String> sexPicker;
    private List<String> sexOptions;

    /**
     * Passed to the editors and changed in place by the result and picker handlers; it is set only
     * through setMyInfo, so those handlers rely on it being set before a row is tapped.
     */
    private GetMyInfoResponse.MyInfoData myInfo;

    /**
     * Created on the first WeChat request and kept for later ones.
     */
    private IWXAPI wxApi;

    /**
     * Request code 1234 is matched in onActivityResult, where the returned "value" extra becomes
     * the shown name and myInfo.TrueName.
     */
    private void openNameEdit(View v){
        Intent intent = new Intent(this,ModifyPersonalInformationMainActivity.class);
        intent.putExtra("value",myInfo);
        intent.putExtra("title","修改名字");
        startActivityForResult(intent,1234);
    }
//注销账户
    private void onLogoutClick(View v)
    {
        // Both lambdas close the dialog; only the confirm lambda asks the presenter to cancel the
        // account.
        showTwoButtonDialog("注销账户后，您的所有数据都将删除，请谨慎选择！是否继续注销？", ResourceUtils.getString(R.string.btn_confirm),
                ResourceUtils.getString(R.string.btn_cancel),
                v2-> onLogoutConfirmed(v2),
                v2-> onLogoutCancelled(v2));
    }

    private void onLogoutConfirmed(View v)
    {
        dismissDialog();
        this.presenter.cancelAccount();
    }

    private void onLogoutCancelled(View v)
    {
        dismissDialog();
    }

    /**
     * Request code 1235 sends the returned "value" into the signature view and myInfo.Sign.
     */
    private void openSignEdit(View v){
        Intent intent = new Intent(this,ModifyPersonalInformationMainActivity.class);
        intent.putExtra("value",myInfo);
        intent.putExtra("title","修改个性签名");
        startActivityForResult(intent,1235);
    }

    private void onBirthdaySelected(Date date,View v) {
        // The date is formatted as yyyy-MM-dd, e.g. 2020-03-05, and that same text goes into
        // myInfo and to the presenter.
        tv_birthday.setText(TimeUtils.date2String(date,new SimpleDateFormat("yyyy-MM-dd")));
        myInfo.Birthday = tv_birthday.getText().toString();
        this.presenter.updateBirthday(true, tv_birthday.getText().toString(),myInfo);
    }

    private void onBirthdayClick(View v){
        // The selectable range runs from 1900-01-01 to now; of the six flags only the first three
        // are true, which matches the date-only yyyy-MM-dd format passed with them.
        showTimePicker(tv_birthday,this::onBirthdaySelected,
                CommonUtils.parseDateToCalendar("1900-01-01"),
                Calendar.getInstance(),
                new SimpleDateFormat("yyyy-MM-dd"),
                new boolean[]{true,true,true,false,false,false});
    }

    /**
     * sex is the picker index, so 0 pairs with the first option added below and 1 with the second.
     */
    private void onSexSelected(int sex,String text) {
        tv_sex.setText(text);
        myInfo.Sex = sex;
        this.presenter.updateSex(true,sex,myInfo);
    }

    private void onSexClick(View v){
        if(sexPicker == null) {
            sexOptions = new ArrayList<String>();
            sexOptions.add("女");
            sexOptions.add("男");

            sexPicker = new SinglePicker<String>(this, sexOptions);
            sexPicker.setTopBackgroundColor(Color.parseColor("#F2F2F2"));
            sexPicker.setSubmitTextColor(Color.parseColor("#FF6F61"));

            sexPicker.setOnItemPickListener(this::onSexSelected);
        }
        sexPicker.show();
    }

    /**
     * Unbinding also needs a fresh WeChat auth code, so the flag is cleared before the request and
     * the MessageEventWX handler then sends that code to presenter.unbindWx instead of opening the
     * bind screen.
     */
    private void onUnbindWeixinConfirmed(View v){
        bindingWeixin = false;
        startWeixinLogin();
        dismissDialog();
    }

    private void onUnbindWeixinCancelled(View v){
        dismissDialog();
    }

    private void onWeixinClick(View v){
        // If the presenter does not exist yet, the null check sends the tap down the bind path.
        if (this.presenter != null && this.presenter.getWxBound()){
            showTwoButtonDialog("解绑微信后将无法使用微信登录该账号，是否继续？", ResourceUtils.getString(R.string.btn_confirm),
                    ResourceUtils.getString(R.string.btn_cancel),
                    v2-> onUnbindWeixinConfirmed(v2),
                    v2->onUnbindWeixinCancelled(v2));
        }
        else{
            //跳转绑定页
            bindingWeixin = true;
            // With bindingWeixin true, the later auth result opens WXBindActivity instead of
            // unbinding.
            startWeixinLogin();
        }
    }

    /**
     * Sends a WeChat auth request and leaves the loading indicator up until the result event or
     * the bind screen hides it; a missing WeChat app or any exception hides the loader and shows a
     * toast instead.
     */
    private void startWeixinLogin(){
        try{
            if(wxApi == null){
                wxApi = WXAPIFactory.createWXAPI(this,
                        "YOUR_WX_APP_ID",
                        false);
            }
            if(wxApi.isWXAppInstalled()){
                // send oauth request
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // Must match the state compared in onMessageEvent(MessageEventWX), otherwise every
                // result is reported as cancelled.
                req.state = "WXBind";
                wxApi.sendReq(req);
                showLoading("请稍等",null);
            }
            else{
                hideLoading();
                showToast("未安装微信或安装的版本不支持");
            }
        }
        catch (Exception ex){
            hideLoading();
            showToast("打开微信错误");
        }
    }

        /**
         * Passes the auth code and the phone number stored under userPhoneNum; request 30001
         * reloads the profile when that screen returns RESULT_OK.
         */
        private void openWxBind(String wxCode){
            Intent intent = new Intent(this, WXBindActivity.class);
            intent.putExtra("type","bind");
            intent.putExtra("wxCode",wxCode);
            intent.putExtra("phone",SPUtils.getInstance().getString("userPhoneNum"));
            startActivityForResult(intent, 30001);
            hideLoading();
        }


    /**
     * Read only when the WeChat result arrives, so it must be set before startWeixinLogin is
     * called.
     */
    boolean bindingWeixin = false;

    private void onHeadImageClick(View v){
        Intent intent = new Intent(this,ModifyPersonalHeadImageMainActivity.class);
        intent.putExtra("value",myInfo);
        // Request 1236 falls to the default case in onActivityResult; the profile reloads when an
        // UpdateMyInfoEvent with the message update_my_head_image arrives.
        startActivityForResult(intent,1236);
    }

    /**
     * The numbered getters let the presenter fill views by position: first is birthday, second
     * sex, third signature, fourth WeChat, fifth name and sixth account.
     */
    @Override
    public TextView getFirstTextView() {
        return tv_birthday;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_sex;
    }

    @Override
    public void initData() {
        // The first load passes true; the event handlers reload with false.
        this.presenter.loadMyInfo(true);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void bindListeners() {
        ll_01.setOnClickListener(v->onHeadImageClick(v));
        ll_02.setOnClickListener(v->openNameEdit(v));
        ll_06.setOnClickListener(v->openSignEdit(v));
        ll_05.setOnClickListener(v->onBirthdayClick(v));
        ll_04.setOnClickListener(v->onSexClick(v));
        ll_07.setOnClickListener(v->onWeixinClick(v));
        btn_account_cancel.setOnClickListener(v->onLogoutClick(v));
    }

    @Override
    public void initViews() {
        setToolbarTitle("个人信息");
        // The check avoids registering twice, which EventBus rejects for a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public RoundedImageView getRoundedImageView() {
        return image;
    }

    @Override
    public TextView getThirdTextView() {
        return tv_remark;
    }

    /**
     * Called with the loaded profile; the edit and picker handlers depend on this having run.
     */
    public void setMyInfo(GetMyInfoResponse.MyInfoData myInfo) {
        this.myInfo = myInfo;
    }

    @Override
    public TextView getFourthTextView() {
        return tv_weixin;
    }

    @Override
    public TextView getFifthTextView() {
        return tv_name;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied; a cancelled editor leaves the views and myInfo as
        // they were.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1234:
//                修改名字
                tv_name.setText(data.getStringExtra("value"));
                myInfo.TrueName = data.getStringExtra("value");
                break;
            case 1235:
                tv_remark.setText(data.getStringExtra("value"));
                myInfo.Sign = data.getStringExtra("value");
                break;
            case 30001:
                // After the bind screen succeeds, the whole profile is reloaded so the WeChat row
                // shows the new binding.
                if(this.presenter != null)
                this.presenter.loadMyInfo(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMyInfoEvent event) {
        // Only the head-image message triggers a reload; other UpdateMyInfoEvent messages are
        // ignored.
        if(event.getMessage().equals("update_my_head_image")){
            this.presenter.loadMyInfo(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160663);
    }

    @Override
    protected PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter(this);
    }

    @Override
    public TextView getSixthTextView() {
        return tv_account;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_information_main;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventWX event) {
        // Success needs both errCode 0 and the state sent in startWeixinLogin; any other result
        // hides the loader and is reported as cancelled.
        if (0 == event.errCode && "WXBind".equals(event.statu)) {//登录成功 /// login succ
            if(bindingWeixin)
                openWxBind(event.code);
            else
                this.presenter.unbindWx(event.code);
        }
        else{
            hideLoading();
            showToast("登录取消");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Message 20024 reloads the profile unless the presenter's announcing flag is set.
        if (event.getMessage() == 20024 && !this.presenter.announcing){
            this.presenter.loadMyInfo(false);
        }
    }
}
