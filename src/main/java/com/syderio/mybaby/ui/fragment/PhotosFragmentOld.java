package com.syderio.mybaby.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConfig;
import com.syderio.mybaby.app.MyApp;
import com.syderio.mybaby.model.bean.PhotosFinishedEvent;
import com.syderio.mybaby.ui.view.PhotosView;
import com.syderio.mybaby.ui.activity.BabyPersonalMainActivity;
import com.syderio.mybaby.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.mybaby.ui.activity.SchoolActivityAlbumAddMainActivity;
import com.syderio.mybaby.ui.activity.SchoolActivityAlbumMain;
import com.syderio.mybaby.ui.activity.SchoolVideoMainActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.presenter.UnReadPresenter;
import com.syderio.mybaby.util.AesUtil;
import com.syderio.mybaby.util.BitmapUtil;
import com.syderio.mybaby.util.BitmapUtils;
import com.syderio.mybaby.util.PictureHelper;
import com.syderio.mybaby.widget.SharePopupWindow;
import com.syderio.mybaby.widget.googlephotos.util.ScreenUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.db.UploadManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotosFragmentOld extends BaseFragment implements PhotosView {


    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;



    @BindView(R.id.tv_count_activity)
    TextView tv_count_activity;
    @BindView(R.id.tv_count_video)
    TextView tv_count_video;
    @BindView(R.id.tv_count_personal)
    TextView tv_count_personal;
    @BindView(R.id.tv_reply_count)
    TextView tv_reply_count;

    @BindView(R.id.image_01)
    RoundedImageView imageView01;
    @BindView(R.id.image_02)
    RoundedImageView imageView02;
    @BindView(R.id.image_03)
    RoundedImageView imageView03;
    @BindView(R.id.image_04)
    RoundedImageView imageView04;
    @BindView(R.id.image_05)
    RoundedImageView imageView05;
    @BindView(R.id.image_06)
    RoundedImageView imageView06;
    @BindView(R.id.image_07)
    RoundedImageView imageView07;
    @BindView(R.id.image_08)
    RoundedImageView imageView08;
    @BindView(R.id.image_09)
    RoundedImageView imageView09;
    @BindView(R.id.image_10)
    RoundedImageView imageView10;
    @BindView(R.id.image_11)
    RoundedImageView imageView11;
    @BindView(R.id.image_12)
    RoundedImageView imageView12;

    @BindView(R.id.icon01)
    AppCompatImageView icon01;
    @BindView(R.id.icon02)
    AppCompatImageView icon02;
    @BindView(R.id.icon03)
    AppCompatImageView icon03;

    @BindView(R.id.adds)
    AppCompatImageView adds;
    @BindView(R.id.rl_download)
    RelativeLayout rl_download;
    @BindView(R.id.ll_photo_personal)
    LinearLayout ll_photo_personal;
    @BindView(R.id.ll_photo_activity)
    LinearLayout ll_photo_activity;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    @BindView(R.id.iv_01)
    TextView iv_01;
    @BindView(R.id.tvMessageCount)
    TextView tvMessageCount;
    @BindView(R.id.tv_photos)
    TextView tv_photos;
    @BindView(R.id.ll_01)
    LinearLayout ll_01;
    @BindView(R.id.ll_02)
    LinearLayout ll_02;

    private List<LocalMedia> photoMedia = new ArrayList<>();
    private List<LocalMedia> albumMedia = new ArrayList<>();

    private SharePopupWindow sharePopup,popupWindow;
    private View popupView;

    private IWXAPI wxApi;


    @Override
    protected BasePresenter getPresenter() {

        return createPresenter();
    }

    @Override
    public void initViews(View view) {
        wxApi = WXAPIFactory.createWXAPI(getActivity(),"YOUR_WECHAT_APP_ID",false);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_01.getLayoutParams();
        layoutParams.height = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(40))/ 2;

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ll_02.getLayoutParams();
        layoutParams2.height = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(40))/ 2;
        ll_01.setLayoutParams(layoutParams);
        ll_02.setLayoutParams(layoutParams2);
        EventBus.getDefault().register(this);

        showSharePopup();
    }


    private void refreshData() {
        ((UnReadPresenter) presenter).refresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotosFinishedEvent messageEvent) {
        if (messageEvent.getMessage().equals("finished_photos")) {
            ((UnReadPresenter) presenter).loadData(false);
            int taskSize = DownloadManager.getInstance().getDownloading().size() + UploadManager.getInstance().getUploading().size();
            if (taskSize == 0) {
                tvMessageCount.setVisibility(View.INVISIBLE);
            } else {
                tvMessageCount.setVisibility(View.VISIBLE);
                String messageNum = taskSize > 99 ? "99+" : taskSize + "";
                tvMessageCount.setText(messageNum);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int taskSize = DownloadManager.getInstance().getDownloading().size() + UploadManager.getInstance().getUploading().size();

        if (taskSize == 0) {
            tvMessageCount.setVisibility(View.INVISIBLE);
        } else {
            tvMessageCount.setVisibility(View.VISIBLE);

            String messageNum = taskSize > 99 ? "99+" : taskSize + "";
            tvMessageCount.setText(messageNum);
        }
    }


    public void showUploadPopup(){
        if(popupWindow==null) {
            popupView = LayoutInflater.from(getActivity()).inflate(R.layout.photos_upload_layout, null);
            bindUploadPopupClicks(popupView);
            popupWindow = new SharePopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.CustomPopWindowStyle);
            popupWindow.setContentColor(-1);
            popupWindow.setMaskColor(Color.parseColor("#a0000000"));
            popupWindow.clearAnchors();
            popupWindow.setTopAnchor(adds);
        }
        popupWindow.showAsDropDown(adds,0,0);
        popupWindow.setOnDismissListener(() -> resetPhotoLabel());
    }
    private void resetPhotoLabel(){
        tv_photos.setText("相册");
    }
    public void toggleUploadPopup(){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }else{
            showUploadPopup();
            tv_photos.setText("上传至");
        }
    }
    private void bindUploadPopupClicks(View v){
        v.findViewById(R.id.iv_02).setOnClickListener(view -> pickAlbumImage(view));
        v.findViewById(R.id.iv_03).setOnClickListener(view -> pickPhotoImage(view));

    }
    private void pickAlbumImage(View view){
        PictureHelper.getInstance().openGallery(this, PictureMimeType.ofImage(), R.style.picture_QQ_style, 2, true,false, false, false, new ArrayList<LocalMedia>(), 1002, false, 18);
    }
    private void pickPhotoImage(View view){
        PictureHelper.getInstance().openGallery(this, PictureMimeType.ofImage(), R.style.picture_QQ_style, 2, true,false, false, false, new ArrayList<LocalMedia>(), 1003, false, 18);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if(popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }
            switch (requestCode) {
                case 1002:
                    albumMedia = PictureSelector.obtainMultipleResult(data);
                    if (albumMedia == null || albumMedia.size() == 0)
                        return;
                    Intent intent;
                    intent = new Intent(getActivity(), SchoolActivityAlbumAddMainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("datas", (ArrayList<? extends Parcelable>) albumMedia);
                    intent.putExtras(bundle);
                    openIntent(intent);
                    break;
                case 1003:
                    photoMedia = PictureSelector.obtainMultipleResult(data);
                    if (photoMedia == null || photoMedia.size() == 0)
                        return;
                    ((UnReadPresenter) presenter).uploadPhotos(photoMedia);
                    break;
            }
        }
    }
    private void onAddClick(View view){
        toggleUploadPopup();
    }
    @Override
    public void bindClickListeners() {
        adds.setOnClickListener(view -> onAddClick(view));
        imageView01.setOnClickListener(view -> openSchoolAlbumFromImage1(view));
        imageView02.setOnClickListener(view -> openSchoolAlbumFromImage2(view));
        imageView03.setOnClickListener(view -> openSchoolAlbumFromImage3(view));

        imageView04.setOnClickListener(view -> openSchoolVideoFromImage1(view));
        imageView05.setOnClickListener(view -> openSchoolVideoFromImage2(view));
        imageView06.setOnClickListener(view -> openSchoolVideoFromImage3(view));

        imageView07.setOnClickListener(view -> openPersonalFromImage1(view));
        imageView08.setOnClickListener(view -> openPersonalFromImage2(view));
        imageView09.setOnClickListener(view -> openPersonalFromImage3(view));

        rl_download.setOnClickListener(view -> openDownloadUpload(view));
        tv_reply_count.setOnClickListener(view -> onReplyCountClick(view));
        iv_01.setOnClickListener(view -> onIconTextClick(view));
    }

    private void openSchoolAlbumFromImage1(View view){
        openActivity(SchoolActivityAlbumMain.class);
    }
    private void openSchoolAlbumFromImage2(View view){
        openActivity(SchoolActivityAlbumMain.class);
    }
    private void openSchoolAlbumFromImage3(View view){
        openActivity(SchoolActivityAlbumMain.class);
    }
    private void openSchoolVideoFromImage1(View view){
        openActivity(SchoolVideoMainActivity.class);
    }
    private void openSchoolVideoFromImage2(View view){
        openActivity(SchoolVideoMainActivity.class);
    }
    private void openSchoolVideoFromImage3(View view){
        openActivity(SchoolVideoMainActivity.class);
    }
    private void openPersonalFromImage1(View view){
        openActivity(BabyPersonalMainActivity.class);
    }
    private void openPersonalFromImage2(View view){
        openActivity(BabyPersonalMainActivity.class);
    }
    private void openPersonalFromImage3(View view){
        openActivity(BabyPersonalMainActivity.class);
    }
    private void openDownloadUpload(View view){ openActivity(DownloadAndUploadMainActivity.class); }
    private void onReplyCountClick(View view){
        ((UnReadPresenter) presenter).openReplies();
    }
    private void onIconTextClick(View view){
        if(sharePopup != null && sharePopup.isShowing()){
            sharePopup.dismiss();
        }else{
            if(sharePopup!=null)
                sharePopup.showAtLocation(swipeRefreshLayout, Gravity.BOTTOM, 0, 0);
        }
    }
    public void showSharePopup(){

        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.share_my_family_layout, null);
        bindSharePopupClicks(popupView);
        sharePopup = new SharePopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.SharePopWindowStyle);
        sharePopup.setContentColor(-1);
        sharePopup.setMaskColor(Color.parseColor("#a0000000"));
        sharePopup.clearAnchors();
        sharePopup.resetBounds();
    }
    private void bindSharePopupClicks(View v){
        v.findViewById(R.id.ll_wx).setOnClickListener(view -> shareToWeChat(view));

    }
    private void shareToWeChat(View view){
        sharePopup.dismiss();
        shareHeadImage(AppConfig.BASE_URL + SPUtils.getInstance().getString("defaultBabyHeadImageHead"),0);
    }

    public void shareHeadImage(String url, int shareTo) {

        if(!StringUtils.isEmpty(url)){
            // load the thumbnail off the main thread, then share on the UI thread
            new Thread(() -> {
                Bitmap bmp = BitmapUtil.downloadBitmap(url);
                MyApp.runOnUiThread(() -> shareWithBitmap(shareTo, bmp));
            }).start();
        }

    }

    private void shareWithBitmap(int shareTo, Bitmap bmp) {

        String token = SPUtils.getInstance().getString(AppConfig.TOKEN_KEY);

        try {
            sendWebpage(AppConfig.BASE_URL + "/mobileWeb/index.html?token=" + AesUtil.encrypt(token, "AES_KEY_16_CHARS")+"&myfamily=", shareTo, bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendWebpage(String url, int shareTo, Bitmap bmp) {
        WXWebpageObject localWXWebpageObject = new WXWebpageObject();
        localWXWebpageObject.webpageUrl = url;
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        localWXMediaMessage.title = "邀你一起见证宝贝成长";
        localWXMediaMessage.description = SPUtils.getInstance().getString("defaultBabyName") + "的"+ SPUtils.getInstance().getString("defaultBabyRelation") + "邀请你成为宝宝的家人";

        if(bmp!=null){

            Bitmap b = Bitmap.createScaledBitmap(bmp,150,150,true);
            // createScaledBitmap may return the source itself when it is already 150x150
            if (b != bmp) {
                bmp.recycle();
            }

            localWXMediaMessage.thumbData = BitmapUtils.toByteArray(b, true);
        }else{
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_pitures);
            localWXMediaMessage.thumbData = BitmapUtils.toByteArray(bitmap, true);

        }


        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        localReq.transaction = buildTransaction("webpage");
        localReq.message = localWXMediaMessage;
        localReq.scene = shareTo;
        wxApi.sendReq(localReq);
    }
    private String buildTransaction(String type){
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    @Override
    protected int getLayoutResId() {

        return R.layout.fragment_photos_old;
    }

    protected UnReadPresenter createPresenter() {
        return new UnReadPresenter(this);
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public TextView getPersonalCountView() {
        return tv_count_personal;
    }

    @Override
    public TextView getActivityCountView() {
        return tv_count_activity;
    }

    @Override
    public TextView getVideoCountView() {
        return tv_count_video;
    }

    @Override
    public TextView getReplyCountView() {
        return tv_reply_count;
    }

    @Override
    public RoundedImageView getImageView01() {
        return imageView01;
    }
    @Override
    public RoundedImageView getImageView02() {
        return imageView02;
    }

    @Override
    public RoundedImageView getImageView03() {
        return imageView03;
    }

    @Override
    public RoundedImageView getImageView04() {
        return imageView04;
    }

    @Override
    public RoundedImageView getImageView05() {
        return imageView05;
    }

    @Override
    public RoundedImageView getImageView06() {
        return imageView06;
    }

    @Override
    public RoundedImageView getImageView07() {
        return imageView07;
    }

    @Override
    public RoundedImageView getImageView08() {
        return imageView08;
    }

    @Override
    public RoundedImageView getImageView09() {
        return imageView09;
    }

    @Override
    public AppCompatImageView getIcon01() {
        return icon01;
    }

    @Override
    public AppCompatImageView getIcon02() {
        return icon02;
    }

    @Override
    public AppCompatImageView getIcon03() {
        return icon03;
    }

    @Override
    public LinearLayout getVideoLayout() {
        return ll_video;
    }

    @Override
    public LinearLayout getActivityLayout() {
        return ll_photo_activity;
    }

    @Override
    public LinearLayout getPersonalLayout() {
        return ll_photo_personal;
    }
}
