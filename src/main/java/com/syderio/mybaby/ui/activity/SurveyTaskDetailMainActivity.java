/*
 * Shows one survey task's details and lets the user share a link to it through WeChat.
 * SurveyTaskPresenter2 loads and renders the task, reaching each bound widget through the
 * PlayerViews getters this activity implements. loadTask asks it for the task by taskId and
 * babyId, which initView must fill first, from the extra JSON or else from the intent extras. The
 * task is reloaded when request 1000 returns RESULT_OK and when a 30015 event arrives on EventBus.
 * Sharing runs from the toolbar action or the share icon to the popup, then to a background thread
 * that hands the WeChat webpage request to BaseApp.runOnMainThread, with title and description
 * taken from the presenter's task.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.contract.PlayerViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.SurveyTaskPresenter2;
import com.syderio.mybaby.util.ImageCompressor;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself to the presenter in createPresenter, so the presenter reaches the
 * views only through the getters below.
 */
public class SurveyTaskDetailMainActivity extends BaseActivity<PlayerViews, SurveyTaskPresenter2> implements PlayerViews {

    @BindView(com.luck.picture.lib.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_detail1)
    TextView tv_detail1;

    @BindView(R.id.rl_image)
    FrameLayout rl_image;
    @BindView(com.syderio.mailbox.R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.ll_question)
    LinearLayout ll_question;

    @BindView(R.id.ll_status)
    LinearLayout ll_status;

    @BindView(R.id.btn_sure)
    TextView btn_sure;
    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(com.alvelia.app.avlibrary.R.id.seekBar)
    SeekBar seekBar;

    @BindView(R.id.iv_bg)
    RoundedImageView iv_bg;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.tv_progress)
    TextView tv_progress;

    @BindView(R.id.video_icon)
    AppCompatImageView video_icon;

    /**
     * Set in initView; it stays null when neither source supplies an id, and loadTask then passes
     * null to the presenter.
     */
    private String taskId;

    /**
     * Starts as the stored defaultBabyID and is replaced only by a studentid key in the extra
     * JSON.
     */
    private String babyId;

    @BindView(R.id.ll_content)
    ScrollView ll_content;
    @BindView(R.id.tv_creator)
    TextView tv_creator;
    @BindView(R.id.tv_creator_class)
    TextView tv_creator_class;
    @BindView(R.id.tv_times)
    TextView tv_times;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_tag)
    TextView tv_tag;

    @Override
    public TextView getTitleText() {
        return tv_title;
    }

    @Override
    public LinearLayout getStatusLayout() {
        return ll_status;
    }

    @Override
    public SeekBar getSeekBar() {
        return seekBar;
    }

    @Override
    public void loadData() {
        loadTask();
    }

    public void loadTask() {
        // Falls back to the stored defaultBabyID whenever babyId is null or empty, for example
        // when the JSON holds an empty studentid.
        mPresenter.loadSurveyTask(taskId,StringUtils.isEmpty(babyId)?SPUtils.getInstance().getString("defaultBabyID"):babyId);
    }

    @Override
    public TextView getProgressText() {
        return tv_progress;
    }

    @Override
    public AppCompatImageView getVideoIcon() {
        return video_icon;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_task_detail_main;
    }

    @Override
    protected SurveyTaskPresenter2 createPresenter() {
        return new SurveyTaskPresenter2(this);
    }

    @Override
    public void initView() {
        setToolbarTitle("任务详情");

        // Must exist before any share runs, because sendWebpage calls sendReq on this instance.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // The extra JSON wins: when it is non-empty, a taskId intent extra is ignored.
        if(!StringUtils.isEmpty(mExtraJson)){
            try {
                JSONObject object = new JSONObject(mExtraJson);
                taskId = object.getString("id");
                // The default is set before the studentid check, so JSON without that key still
                // yields a baby id; if getString("id") throws, both fields stay unset.
                babyId = SPUtils.getInstance().getString("defaultBabyID");
                if(object.has("studentid")){
                    babyId  =object.getString("studentid");
                }

            } catch (JSONException e) {
            }
        }else{
            if(getIntent()!=null && getIntent().getExtras()!=null){
                taskId = getIntent().getExtras().getString("taskId");
                babyId  = SPUtils.getInstance().getString("defaultBabyID");
            }
        }
        setRightIcon(R.drawable.survey_task_detail_main_res,20,20);
        setToolbarSubTitle("分享");
        // The toolbar action and the ll_share view both toggle the same popup.
        setToolbarRightAction(true, this::onShareButtonClick);

        // ll_share may be missing from the layout, so the listener is attached only when the view
        // is found.
        View shareIconView = findViewById(R.id.ll_share);
        if (shareIconView != null) {
            shareIconView.setOnClickListener(this::onShareIconClick);
        }

        // The popup is built here because togglePopup does nothing while sharePopup is null.
        initSharePopup();
        // The guard keeps a repeated initView from registering twice, which EventBus refuses with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public FrameLayout getImageLayout() {
        return rl_image;
    }

    /**
     * Each call starts a new thread, and that thread only passes shareTaskLink to
     * BaseApp.runOnMainThread.
     */
    public void shareInBackground(int flag) {
        new Thread(() -> SurveyTaskDetailMainActivity.this.shareTaskLinkAsync(flag)).start();
    }

    @Override
    public TextView getStatusText() {
        return tv_status;
    }

    @Override
    public TextView getDetailText() {
        return tv_detail1;
    }

    @Override
    public TextView getCountText() {
        return tv_count;
    }

    @Override
    public TextView getTimesText() {
        return tv_times;
    }

    @Override
    public TextView getTagText() {
        return tv_tag;
    }

    @Override
    public TextView getSureButton() {
        return btn_sure;
    }

    @Override
    public LinearLayout getQuestionLayout() {
        return ll_question;
    }

    @Override
    public TextView getTimeText() {
        return tv_time;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with RESULT_OK refreshes the task; other results reach only the base
        // class.
        if(requestCode==1000 && resultCode==RESULT_OK){
            loadTask();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no later event reaches this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress message) {
        // 30016 shows the comment-failed toast, 30015 shows the success toast and reloads the
        // task, and every other type is ignored.
        switch (message.getMessageType()) {
            case 30016:
                showToast("添加评论失败，请重试");
                break;
            case 30015:
                showToast("评论成功");
                loadTask();
                break;
        }
    }

    @Override
    public TextView getCreatorText() {
        return tv_creator;
    }

    @Override
    public RoundedImageView getBackgroundImage() {
        return iv_bg;
    }

    @Override
    public TextView getContentText() {
        return tv_content;
    }

    @Override
    public TextView getCreatorClassText() {
        return tv_creator_class;
    }

    /**
     * Built once by initSharePopup and reused for every toggle; null until then.
     */
    private MaskPopupWindow sharePopup;
    private View popupView;
    private IWXAPI wxApi;

    // region 事件
    private void onShareButtonClick(View v){
        togglePopup();
    }

    private void onShareIconClick(View v){
        togglePopup();
    }

    /**
     * Session and timeline sharing differ only in the scene constant; both close the popup first.
     */
    private void onShareSessionClick(View v){
        sharePopup.dismiss();
        shareInBackground(SendMessageToWX.Req.WXSceneSession);
    }

    private void onShareTimelineClick(View v){
        sharePopup.dismiss();
        shareInBackground(SendMessageToWX.Req.WXSceneTimeline);
    }

    private void onCancelClick(View v){
        sharePopup.dismiss();
    }
    // endregion

    // region 分享
    private void shareTaskLinkAsync(int flag){
        BaseApp.runOnMainThread(()->shareTaskLink(flag));
    }

    private void shareTaskLink(int flag) {
        try {
            // Concatenates webBaseUrl, taskId and the stored schoolId without encoding, e.g.
            // taskId 42 and schoolId 7 give ...activity.html?taskId=42&schoolId=7&Share=.
            String url = AppConstants.webBaseUrl+ "mobileWeb/activity.html?taskId=" + taskId + "&schoolId=" + SPUtils.getInstance().getString("schoolId")+"&Share=";

            sendWebpage(url, flag);
        } catch (Exception e) {
            // Any exception here or in sendWebpage, such as one from a task the presenter does not
            // yet hold, is printed and the share is dropped.
            e.printStackTrace();
        }
    }

    private void sendWebpage(String url, int flag)
    {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // 2. 初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);

        // Title and description come from the task the presenter currently holds.
        msg.title = mPresenter.getSurveyTask().Name;

        String name = mPresenter.getSurveyTask().Content;
        if(!StringUtils.isEmpty(name)){
            // Description keeps at most the first 60 characters, e.g. a 75-character Content keeps
            // characters 0 to 59; empty or null Content leaves it unset.
            msg.description = name.length()>60?name.substring(0,60):name;
        }

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.survey_task_detail_main_res_2);
        // The thumbnail is always the bundled drawable, turned into JPEG bytes by ImageCompressor,
        // never an image from the task.
        msg.thumbData = ImageCompressor.compressToJpeg(bitmap,true);

        // 3. 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type plus the current milliseconds, e.g. "webpage" followed by
        // the millisecond count.
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        // flag is the WXScene constant chosen by the popup button that started the share.
        req.scene= flag;

        // 4. 发送请求
        wxApi.sendReq(req);
    }
    // endregion

    // region 弹出层相关操作
    private void togglePopup(){
        // A showing popup is dismissed; otherwise it is shown, but only once it has been built.
        if(sharePopup !=null && sharePopup.isShowing()){
            sharePopup.dismiss();
        }else{
            if(sharePopup !=null){
                // Shown at the bottom of the window that holds ll_content.
                sharePopup.showAtLocation(ll_content, Gravity.BOTTOM,0,0);
            }
        }
    }

    private String buildTransactionId(String type) {
        // A null type yields the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void initSharePopup(){
        // The null check keeps repeated calls from building a second popup.
        if(sharePopup==null){
            // Inflated without a parent, so the popup's size comes from the width and height
            // passed below.
            popupView = LayoutInflater.from(this).inflate(R.layout.activity_cook_book_show_dl_2, null);
            bindPopupActions(popupView);

            int w = ViewGroup.LayoutParams.MATCH_PARENT;
            int h = ViewGroup.LayoutParams.WRAP_CONTENT;
            sharePopup  = buildMaskPopupWindow(popupView,w,h);
        }
    }

    private void bindPopupActions(View popupView) {
        // 分享给朋友
        View friendsButton = popupView.findViewById(R.id.friends_icon);
        friendsButton.setOnClickListener(this::onShareSessionClick);

        // 分享到朋友圈
        View lifeCircleButton = popupView.findViewById(R.id.life_circle_icon);
        lifeCircleButton.setOnClickListener(this::onShareTimelineClick);

        // 隐藏保存图片到手机
        View screenShootButton = popupView.findViewById(R.id.screen_shoot_icon);
        // The screenshot and SMS entries are hidden, leaving friends, timeline and cancel.
        screenShootButton.setVisibility(View.GONE);

        // 隐藏短信分享
        View smsButton = popupView.findViewById(R.id.sms_icon);
        smsButton.setVisibility(View.GONE);

        // 取消
        View cancelButton = popupView.findViewById(R.id.share_popup_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    private MaskPopupWindow buildMaskPopupWindow(View view, int width, int height) {
        MaskPopupWindow window = new MaskPopupWindow(view,width,height);
        window.setFocusable(true);
        // With setFocusable(true), a background drawable lets touches outside the popup and the
        // back key dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.cook_book_show_dl_res);
        window.setMaskAnimationStyle(-1);
        // Semi-transparent black mask; alpha a0 is 160 of 255.
        window.setMaskColor(Color.parseColor("#a0000000"));
        window.clearAnchors();
        // clearAnchors drops any earlier anchors before mAppBar is set as the top anchor.
        window.setTopAnchor(mAppBar);

        return window;
    }
    // endregion
}
