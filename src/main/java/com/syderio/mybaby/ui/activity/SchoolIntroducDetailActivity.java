/*
 * Shows a school's profile, fetched from the API, and lets the user share a link to it on WeChat.
 * `initView` builds four image-grid adapters, the share popup and the WeChat API, and `loadData`
 * then calls `requestProfile`. That method clears the grids, stops the music and subscribes on an
 * IO thread; `onProfileLoaded` runs on the main thread and caches the logo path, name and
 * introduction before `showSchoolProfile` fills the screen. Sharing goes through the popup to
 * `requestShareId`, then `prepareShare`, which decodes the logo on a worker thread and returns to
 * the main thread for `sendWebpageMessage`. The `isResumed` flag and the lifecycle callbacks
 * decide when the looping music and its rotating icon run.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.request.EditSchoolProfileRequest;
import com.syderio.mybaby.model.response.CustomResponse2;
import com.syderio.mybaby.model.response.GetSchoolProfileResponse;
import com.syderio.mybaby.ui.adapter.SchoolIntroducDetailAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.util.AudioPlayer;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ImageCompressor;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen for a school's introduction. It has no presenter and calls `ApiManager` directly.
 */
public class SchoolIntroducDetailActivity extends BaseActivity {

    @BindView(R.id.iv_music)
    ImageView iv_music;
    @BindView(R.id.dfab_dateil)
    DragFloatActionButton dfab_dateil;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    /**
     * Created once by `initSharePopup` and toggled by both toolbar actions.
     */
    private MaskPopupWindow sharePopup;
    /**
     * Inflated share layout whose buttons are wired in `bindSharePopupButtons`.
     */
    private View popupContentView;
    @BindView(R.id.ll_environment)
    LinearLayout ll_environment;
    @BindView(R.id.ll_mien)
    LinearLayout ll_mien;
    @BindView(R.id.ll_qualification)
    LinearLayout ll_qualification;
    @BindView(R.id.ll_honor)
    LinearLayout ll_honor;
    @BindView(R.id.rv_environment)
    RecyclerView rv_environment;
    @BindView(R.id.rv_mien)
    RecyclerView rv_mien;
    @BindView(R.id.rv_qualification)
    RecyclerView rv_qualification;
    @BindView(R.id.rv_honor)
    RecyclerView rv_honor;
    /**
     * One adapter per image grid, each created empty in `initView`. `requestProfile` clears them
     * and `showSchoolProfile` inserts the new paths at position 0.
     */
    SchoolIntroducDetailAdapter environmentAdapter, mienAdapter, qualificationAdapter, honorAdapter;
    /**
     * Created in `initView`. It is stopped before each profile request and in `onDestroy`, paused
     * in `onStop`, and resumed in `onStart` only if it was paused.
     */
    AudioPlayer audioPlayer;
    @BindView(R.id.ll_information)
    LinearLayout ll_information;
    @BindView(R.id.rl_object)
    RelativeLayout rl_object;
    @BindView(R.id.rl_money)
    RelativeLayout rl_money;
    @BindView(R.id.rl_plan)
    RelativeLayout rl_plan;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.rl_material)
    RelativeLayout rl_material;
    @BindView(R.id.rl_other)
    RelativeLayout rl_other;
    @BindView(R.id.tv_object)
    TextView tv_object;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_plan)
    TextView tv_plan;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_material)
    TextView tv_material;
    @BindView(R.id.tv_other)
    TextView tv_other;
    @BindView(R.id.iv_other)
    ImageView iv_other;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_introduc)
    TextView tv_introduc;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_telphone)
    TextView tv_telphone;
    @BindView(R.id.ll_introduc)
    LinearLayout ll_introduc;
    @BindView(R.id.iv_conver)
    ImageView iv_conver;
    /**
     * WeChat API handle used by `sendWebpageMessage` to send the share request.
     */
    private IWXAPI wxApi;
    /**
     * True when the last loaded profile had a music path.
     */
    boolean hasMusic = false;
    /**
     * True between `onResume` and `onPause`. Music starts automatically, or from the icon, only
     * while this is set.
     */
    private boolean isResumed = false;
    /**
     * The introduction, logo path and school name come from the last successful response and are
     * reset to null at the start of every request. The share flow reads them, so a share made
     * during a reload uses no logo and no text.
     */
    private String introduction;
    private String logoPath;
    /**
     * Holds whichever request, profile or share id, was started last. Cancelling either loading
     * dialog unsubscribes this one.
     */
    private Subscription subscription;
    private String schoolName;
    /**
     * Non-null only while the music icon is spinning. `stopMusicRotation` cancels it and clears
     * it.
     */
    private RotateAnimation rotateAnimation;


    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; requests are made directly in this activity.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_introduc_detil;
    }

    /**
     * 显示园所简介数据
     */
    private void showSchoolProfile(EditSchoolProfileRequest editSchoolProfileRequest) {

        // Each section is shown only when its state is non-null and equal to 1. A null or any
        // other value hides it.
        ll_environment.setVisibility((editSchoolProfileRequest.EnvironmentState!=null && editSchoolProfileRequest.EnvironmentState == 1) ? View.VISIBLE : View.GONE);
        ll_mien.setVisibility((editSchoolProfileRequest.TeachState!=null && editSchoolProfileRequest.TeachState == 1) ? View.VISIBLE : View.GONE);
        ll_qualification.setVisibility((editSchoolProfileRequest.QualifyState!=null && editSchoolProfileRequest.QualifyState == 1) ? View.VISIBLE : View.GONE);
        ll_honor.setVisibility((editSchoolProfileRequest.HonorState!=null && editSchoolProfileRequest.HonorState == 1) ? View.VISIBLE : View.GONE);
        rl_object.setVisibility((editSchoolProfileRequest.EnrollcontentState!=null && editSchoolProfileRequest.EnrollcontentState == 1) ? View.VISIBLE : View.GONE);
        rl_money.setVisibility((editSchoolProfileRequest.MonthlyState!=null && editSchoolProfileRequest.MonthlyState == 1) ? View.VISIBLE : View.GONE);
        rl_plan.setVisibility((editSchoolProfileRequest.EnrollplanState!=null && editSchoolProfileRequest.EnrollplanState == 1) ? View.VISIBLE : View.GONE);
        rl_time.setVisibility((editSchoolProfileRequest.ApplicationState!=null && editSchoolProfileRequest.ApplicationState == 1) ? View.VISIBLE : View.GONE);
        rl_material.setVisibility((editSchoolProfileRequest.MaterialsState!=null && editSchoolProfileRequest.MaterialsState == 1) ? View.VISIBLE : View.GONE);
        rl_other.setVisibility((editSchoolProfileRequest.RemarkState!=null && editSchoolProfileRequest.RemarkState == 1) ? View.VISIBLE : View.GONE);
        // The enrolment information card is hidden when all six of its rows are hidden, so an
        // empty card never shows.
        if (rl_object.getVisibility() == View.GONE &&
                rl_money.getVisibility() == View.GONE &&
                rl_plan.getVisibility() == View.GONE && rl_time.getVisibility() == View.GONE &&
                rl_material.getVisibility() == View.GONE && rl_other.getVisibility() == View.GONE) {
            ll_information.setVisibility(View.GONE);
        } else {
            ll_information.setVisibility(View.VISIBLE);
        }
        // The cover image loads with disk caching and falls back to the default top image.
        GlideUtils.getInstance().loadImageWithDiskCache(this, editSchoolProfileRequest.ConverImgPath, 0, 0, R.mipmap.news_defalt_top, false, -2, iv_conver);
        // Counts empty fields among introduction, address and telephone only. The school name is
        // not counted.
        int emptyCount = 0;
        if (!TextUtils.isEmpty(editSchoolProfileRequest.SchoolName)) {
            tv_name.setText(editSchoolProfileRequest.SchoolName);
        } else {
            // An empty name shows the 暂无 placeholder instead of blank text.
            tv_name.setText("暂无");
        }
        if (!TextUtils.isEmpty(editSchoolProfileRequest.Introduction)) {
            tv_introduc.setText(editSchoolProfileRequest.Introduction);
        } else {
            emptyCount = emptyCount + 1;
            tv_introduc.setText("暂无");
        }
        if (!TextUtils.isEmpty(editSchoolProfileRequest.Address)) {
            tv_address.setText(editSchoolProfileRequest.Address);
        } else {
            emptyCount = emptyCount + 1;
            tv_address.setText("暂无");
        }
        if (!TextUtils.isEmpty(editSchoolProfileRequest.Telephone)) {
            tv_telphone.setText(editSchoolProfileRequest.Telephone);
            tv_telphone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            emptyCount = emptyCount + 1;
            tv_telphone.setText("暂无");
        }
        // emptyCount counts how many of introduction, address and telephone are empty; the intro
        // block is hidden only when all three are empty. For example, only an address present
        // gives emptyCount = 2 and the block stays visible.
        ll_introduc.setVisibility(emptyCount == 3 ? View.GONE : View.VISIBLE);
        // One list is reused for all four grids, so it is cleared before each group is parsed.
        List<String> imglist = new ArrayList<>();
        try {
            imglist.clear();
            // Paths are comma-separated, and empty segments are skipped, so "a.jpg,,b.jpg" yields
            // two items. A null field throws in `split`, the catch swallows it, and that grid
            // stays empty after the clear in `requestProfile`.
            for (String link : editSchoolProfileRequest.Environmen.split(",")) {
                if (TextUtils.isEmpty(link)) {
                    continue;
                }
                imglist.add(link);
            }
            // The new items are inserted at position 0 of the list that `requestProfile` emptied.
            environmentAdapter.addData(0, imglist);
            environmentAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
        try {
            imglist.clear();
            for (String link : editSchoolProfileRequest.Teach.split(",")) {
                if (TextUtils.isEmpty(link)) {
                    continue;
                }
                imglist.add(link);
            }
            mienAdapter.addData(0, imglist);
            mienAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
        try {
            imglist.clear();
            for (String link : editSchoolProfileRequest.Qualify.split(",")) {
                if (TextUtils.isEmpty(link)) {
                    continue;
                }
                imglist.add(link);
            }
            qualificationAdapter.addData(0, imglist);
            qualificationAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
        try {
            imglist.clear();
            for (String link : editSchoolProfileRequest.Honor.split(",")) {
                if (TextUtils.isEmpty(link)) {
                    continue;
                }
                imglist.add(link);
            }
            honorAdapter.addData(0, imglist);
            honorAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }

        // These rows are updated only when text is present; otherwise they keep their layout text.
        // `MonthlyFee` is checked only for null, so an empty string is still set.
        if (!TextUtils.isEmpty(editSchoolProfileRequest.EnrollContent)) {
            tv_object.setText(editSchoolProfileRequest.EnrollContent);
        }
        if (editSchoolProfileRequest.MonthlyFee != null) {
            tv_money.setText(editSchoolProfileRequest.MonthlyFee);
        }
        if (!TextUtils.isEmpty(editSchoolProfileRequest.EnrollPlan)) {
            tv_plan.setText(editSchoolProfileRequest.EnrollPlan);
        }
        try {
            // `ApplicationPeriod` holds a start and an end date, separated by a comma, in
            // `yyyy/MM/dd` form. Each is reformatted to `yyyy年MM月dd日` and the two are joined with
            // "-". A missing second part or a null value throws, is caught, and leaves `tv_time`
            // unchanged.
            String data[] = editSchoolProfileRequest.ApplicationPeriod.split(",");
            String startData = TimeUtils.millis2String(TimeUtils.string2Millis(data[0], new SimpleDateFormat("yyyy/MM/dd")), new SimpleDateFormat("yyyy年MM月dd日"));
            String endData = TimeUtils.millis2String(TimeUtils.string2Millis(data[1], new SimpleDateFormat("yyyy/MM/dd")), new SimpleDateFormat("yyyy年MM月dd日"));
            tv_time.setText(startData + "-" + endData);
        } catch (Exception e) {

        }
        if (!TextUtils.isEmpty(editSchoolProfileRequest.Materials)) {
            tv_material.setText(editSchoolProfileRequest.Materials);
        }
        if (!TextUtils.isEmpty(editSchoolProfileRequest.Remark)) {
            tv_other.setText(editSchoolProfileRequest.Remark);
        }
        // The extra image is shown as a thumbnail URL built with size 500. Tapping it previews
        // that single image.
        if (!TextUtils.isEmpty(editSchoolProfileRequest.OthImg)) {
            iv_other.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadImageWithDiskCache(this, GlideUtils.buildImageUrl(editSchoolProfileRequest.OthImg, 500), 2, 4, R.mipmap.def_sface_icon, true, -5, iv_other);
            iv_other.setOnClickListener(v -> onOtherImageClick(editSchoolProfileRequest, v));
        } else {
            iv_other.setVisibility(View.GONE);
        }

        // With no music path, the icon is hidden and any spin stops. Otherwise the URL is set to
        // loop, and playback and rotation start immediately only if the activity is resumed. A
        // response that arrives while paused leaves the track ready until the icon is tapped.
        if (TextUtils.isEmpty(editSchoolProfileRequest.MusicPath)) {
            iv_music.setVisibility(View.GONE);
            hasMusic = false;
            stopMusicRotation();
        } else {
            hasMusic = true;
            iv_music.setVisibility(View.VISIBLE);
            audioPlayer.setUrl(GlideUtils.buildImageUrl(editSchoolProfileRequest.MusicPath, 0));
            audioPlayer.setLooping(true);
            if (isResumed) {
                audioPlayer.play();
                startMusicRotation();
            }
        }
        // 任一基本信息为空时显示无数据布局
        if (!TextUtils.isEmpty(editSchoolProfileRequest.Introduction) && !TextUtils.isEmpty(editSchoolProfileRequest.Address)
                && !TextUtils.isEmpty(editSchoolProfileRequest.SchoolName) && !TextUtils.isEmpty(editSchoolProfileRequest.Telephone)) {
            ll_nodata.setVisibility(View.GONE);
        } else {
            ll_nodata.setVisibility(View.VISIBLE);
            // The no-data layout is stretched to the full screen height so it covers the page
            // beneath it.
            ll_nodata.getLayoutParams().height = ResourceUtils.getScreenHeight();
        }
    }

    private void startMusicRotation() {
        try {
            // The icon rotates a full turn about its centre every 10 seconds. The linear
            // interpolator keeps the speed constant, and the repeat count of `Integer.MAX_VALUE`
            // makes it effectively endless.
            rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(10000);
            rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            // `fillAfter` keeps the view at its last rotated frame instead of jumping back.
            rotateAnimation.setFillAfter(true);
            iv_music.startAnimation(rotateAnimation);
        } catch (Exception e) {

        }
    }

    private void stopMusicRotation() {
        if (rotateAnimation != null) {
            // The reference is cleared so the next start builds a fresh animation.
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
    }
    /**
     * 数据加载
     */
    @Override
    public void loadData() {
        super.loadData();
        // The first load passes `true` so a cancellable loading dialog is shown.
        requestProfile(true);
    }



    /**
     * 初始化监听事件
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        // Pull-to-refresh reloads without the dialog, since the refresh spinner already shows
        // progress.
        srl_refresh.setOnRefreshListener(() -> onProfileRefresh());
        dfab_dateil.setOnClickListener(v -> openSignUp(v));
        // Tapping the music icon toggles playback and the spin together.
        iv_music.setOnClickListener(v -> onMusicIconClick(v));
    }

    /**
     * 界面初始化
     */
    @Override
    public void initView() {
        super.initView();
        // The player must exist before any profile response arrives, because `showSchoolProfile`
        // uses it without a null check.
        audioPlayer = new AudioPlayer();
        setToolbarTitle("园所简介");
        setRightIcon(R.mipmap.more);
        setToolbarSubTitle("分享");
        // The subtitle and the right icon both open or close the same share popup.
        setToolbarSubTitleClickListener(v -> onShareMenuClick(v));
        setToolbarRightAction(true, v -> onShareButtonClick(v));
        initSharePopup();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        rv_environment.setNestedScrollingEnabled(false);
        // Each grid has four columns. Nested scrolling is disabled so the grids do not scroll on
        // their own inside the page.
        rv_environment.setLayoutManager(new GridLayoutManager(this, 4));
        rv_mien.setNestedScrollingEnabled(false);
        rv_mien.setLayoutManager(new GridLayoutManager(this, 4));
        rv_qualification.setNestedScrollingEnabled(false);
        rv_qualification.setLayoutManager(new GridLayoutManager(this, 4));
        rv_honor.setNestedScrollingEnabled(false);
        rv_honor.setLayoutManager(new GridLayoutManager(this, 4));

        // Each adapter starts empty. A tap previews that adapter's full list, opened at the tapped
        // position.
        environmentAdapter = new SchoolIntroducDetailAdapter(new ArrayList<>());
        rv_environment.setAdapter(environmentAdapter);
        environmentAdapter.setOnItemClickListener((adapter, view, position) -> onEnvironmentItemClick(adapter, view, position));
        mienAdapter = new SchoolIntroducDetailAdapter(new ArrayList<>());
        rv_mien.setAdapter(mienAdapter);
        mienAdapter.setOnItemClickListener((adapter, view, position) -> onMienItemClick(adapter, view, position));
        qualificationAdapter = new SchoolIntroducDetailAdapter(new ArrayList<>());
        rv_qualification.setAdapter(qualificationAdapter);
        qualificationAdapter.setOnItemClickListener((adapter, view, position) -> onQualificationItemClick(adapter, view, position));
        honorAdapter = new SchoolIntroducDetailAdapter(new ArrayList<>());
        rv_honor.setAdapter(honorAdapter);
        honorAdapter.setOnItemClickListener((adapter, view, position) -> onHonorItemClick(adapter, view, position));
        // This replaces the refresh listener with one that also reloads without the dialog.
        srl_refresh.setOnRefreshListener(() -> onProfileRefreshRetry());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any `RESULT_OK` reloads the profile with the dialog, whatever the request code.
        // Otherwise, only request code -99 closes the screen.
        if (resultCode == RESULT_OK) {
            try {

                requestProfile(true);
            } catch (Exception e) {

            }
        } else if (requestCode == -99) {
            finish();
        }
    }

    /**
     * 初始化分享弹窗
     */
    public void initSharePopup() {
        // Built lazily, only once. Later calls keep the existing popup.
        if (sharePopup == null) {
            popupContentView = LayoutInflater.from(this).inflate(R.layout.top_bottom_bar_share_popup_window, null);
            bindSharePopupButtons(popupContentView);
            sharePopup = new MaskPopupWindow(popupContentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            sharePopup.setFocusable(true);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setAnimationStyle(R.style.dialogWindowAnim);
            sharePopup.setMaskAnimationStyle(-1);
            sharePopup.setMaskColor(Color.parseColor("#a0000000"));
            sharePopup.clearAnchors();
            // The popup's mask is anchored below the app bar supplied by the base activity.
            sharePopup.setTopAnchor(mAppBar);
        }
    }

    public void prepareShare(final int sendType, final String shareId) {
        // The logo is decoded on a new thread so the main thread is not blocked. The loading
        // dialog shown here is hidden in `sendWebpageMessage`.
        showLoading(getString(R.string.progress_loading), null);
        new Thread(() -> shareWithThumbnail(shareId, sendType)).start();
    }

    @Override
    protected void onDestroy() {
        // Stops playback and the spin before the activity is destroyed so no audio outlives it.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        stopMusicRotation();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onStart() {
        // Playback resumes only if `onStop` paused it earlier; a track that was never started
        // stays silent.
        if (audioPlayer != null) {
            if (audioPlayer.isPaused()) {
                audioPlayer.resume();
                startMusicRotation();
            }
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (audioPlayer != null) {
            // Pauses rather than stops, so `onStart` can resume from the same position.
            audioPlayer.pause();
        }
        stopMusicRotation();
        super.onStop();
    }

    /**
     * 获取园所简介
     */
    public void requestProfile(boolean isUI) {
        // Clearing the grids first keeps a reload from stacking new images on top of the old ones.
        if (environmentAdapter != null && environmentAdapter.getData() != null) {
            environmentAdapter.getData().clear();
            environmentAdapter.notifyDataSetChanged();
        }
        if (mienAdapter != null && mienAdapter.getData() != null) {
            mienAdapter.getData().clear();
            mienAdapter.notifyDataSetChanged();
        }
        if (qualificationAdapter != null && qualificationAdapter.getData() != null) {
            qualificationAdapter.getData().clear();
            qualificationAdapter.notifyDataSetChanged();
        }
        if (honorAdapter != null && honorAdapter.getData() != null) {
            honorAdapter.getData().clear();
            honorAdapter.notifyDataSetChanged();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        // Cleared so sharing before the new response arrives does not reuse the previous school's
        // data.
        this.logoPath = null;
        this.schoolName = null;
        this.introduction = null;
        // The school id comes from shared preferences. The call runs on an IO thread and its
        // results come back on the main thread.
        subscription = ApiManager.getInstance().getSchoolProfile(SPUtils.getInstance().getString("schoolId")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((editSchoolProfileRequest) -> onProfileLoaded(editSchoolProfileRequest),
                        e -> onProfileError(e));
        if (isUI) {
            // Cancelling this dialog unsubscribes the request, so neither callback runs.
            showLoading(getString(R.string.progress_loading), dialog -> cancelProfileRequest(dialog));
        }
    }

    private void onProfileLoaded(GetSchoolProfileResponse editSchoolProfileResponse) {
        // Only code 200 counts as success. Any other code goes through `handleRequestError`.
        if (editSchoolProfileResponse.code == 200) {
            EditSchoolProfileRequest editSchoolProfileRequest = editSchoolProfileResponse.data;
            logoPath = editSchoolProfileRequest.LogoPath;
            schoolName = editSchoolProfileRequest.SchoolName;
            introduction = editSchoolProfileRequest.Introduction;
            showSchoolProfile(editSchoolProfileRequest);
        } else {
            handleRequestError(editSchoolProfileResponse.code);
        }
        // Both progress indicators are cleared after a response, whether it succeeded or not.
        hideLoading();
        srl_refresh.setRefreshing(false);
    }

    private void onProfileError(Throwable e) {
        // Every thrown error maps to -1, which falls to the default network-error toast.
        handleRequestError(-1);
    }

    private void cancelProfileRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 获得分享链接
     */
    public void requestShareId(int isType) {
        // The share id is requested for the stored default class id. The share link itself later
        // uses the school id.
        subscription = ApiManager.getInstance().shareSchoolProfile(SPUtils.getInstance().getString("defaultClassID")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((editSchoolProfileResponse) -> onShareIdLoaded(isType, editSchoolProfileResponse),
                        (error) -> onShareIdError(error));
        showLoading(getString(R.string.progress_loading), dialog -> cancelShareIdRequest(dialog));
    }

    private void onShareIdLoaded(int isType, CustomResponse2 editSchoolProfileResponse) {
        if (editSchoolProfileResponse.code == 200) {
            // The response data is the share id passed on to build the link.
            prepareShare(isType, editSchoolProfileResponse.data);
        } else {
            handleRequestError(editSchoolProfileResponse.code);
        }
        hideLoading();
        srl_refresh.setRefreshing(false);
    }

    private void onShareIdError(Throwable e) {
        handleRequestError(-1);
    }

    private void cancelShareIdRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void onSharePopupWechatClick(View v) {
        // 微信好友
        sharePopup.dismiss();
        // Scene 0 is passed for a chat with a friend.
        requestShareId(0);

    }

    private void onSharePopupTimelineClick(View v) {
        // 微信朋友圈
        sharePopup.dismiss();
        // Scene 1 is passed for the moments timeline.
        requestShareId(1);
    }

    private void onSharePopupCancelClick(View v) {
        sharePopup.dismiss();
    }

    private void onOtherImageClick(EditSchoolProfileRequest editSchoolProfileRequest, View v) {
        // Wraps the single image in a list so the shared preview opens at index 0.
        List<String> img = Arrays.asList(new String[]{editSchoolProfileRequest.OthImg});
        openImagePreview(0, img);
    }


    private void onProfileRefresh() {
        requestProfile(false);
    }

    private void openSignUp(View v) {
        // The floating button opens the sign-up screen.
        openActivity(BabySingUpActivity.class);
    }

    private void onMusicIconClick(View v) {
        if (audioPlayer == null && !hasMusic) {
            stopMusicRotation();
            return;
        }
        // When the track is playing, the tap pauses it and stops the spin. Otherwise the spin
        // starts at once, but audio resumes or starts only while the activity is resumed.
        if (audioPlayer.isPlaying()) {
            stopMusicRotation();
            audioPlayer.pause();
        } else {
            startMusicRotation();
            if (isResumed) {
                if (audioPlayer.isPaused()) {
                    audioPlayer.resume();
                } else {
                    audioPlayer.play();
                }
            }
        }
    }

    private void onShareMenuClick(View v) {
        // Toggles the popup, showing it at the bottom of the screen anchored to the refresh
        // layout.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            sharePopup.showAtLocation(srl_refresh, Gravity.BOTTOM, 0, 0);
        }
    }

    private void onShareButtonClick(View v) {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            sharePopup.showAtLocation(srl_refresh, Gravity.BOTTOM, 0, 0);
        }
    }

    private void onEnvironmentItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the preview on this grid's current list at the tapped index.
        openImagePreview(position, environmentAdapter.getData());
    }

    private void onMienItemClick(BaseQuickAdapter adapter, View view, int position) {
        openImagePreview(position, mienAdapter.getData());
    }

    private void onQualificationItemClick(BaseQuickAdapter adapter, View view, int position) {
        openImagePreview(position, qualificationAdapter.getData());
    }

    private void onHonorItemClick(BaseQuickAdapter adapter, View view, int position) {
        openImagePreview(position, honorAdapter.getData());
    }

    private void onProfileRefreshRetry() {
        requestProfile(false);
    }

    private void shareIntroductionLink(String shareId, int sendType, Bitmap bitmap) {
        try {
            // The link has the form `webBaseUrl` +
            // `mobileWeb/introduction.html?key=<schoolId>&shareId=<shareId>`, so school id 12 and
            // share id abc give `...introduction.html?key=12&shareId=abc`. Errors are only
            // printed.
            String link = AppConstants.webBaseUrl + "mobileWeb/introduction.html?" + "key=" + SPUtils.getInstance().getString("schoolId") + "&shareId=" + shareId;
            sendWebpageMessage(link, sendType, bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareWithThumbnail(String achievementId, int sendType) {
        // 获取图片
        Bitmap bitmap = !TextUtils.isEmpty(logoPath) ? ResourceUtils.decodeBitmap(logoPath) : null;
        BaseApp.runOnMainThread(() -> shareIntroductionLink(achievementId, sendType, bitmap));
    }

    private void onLoginExpiredClick(View v) {
        // An expired login clears the session, opens the login screen and closes this one.
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private String buildRequestTag(String serviceTag) {
        // Appends the current time in milliseconds to the tag, so "webpage" at 1000 ms gives
        // "webpage1000". A null tag yields the time alone.
        if (serviceTag == null)
            return String.valueOf(System.currentTimeMillis());
        return serviceTag + System.currentTimeMillis();
    }


    /**
     * 打开图片预览
     */
    private void openImagePreview(int position, List<String> imgs) {
        ArrayList<LocalMedia> imgList = new ArrayList<>();
        // Each path becomes a full image URL wrapped in a `LocalMedia` item, and `position`
        // chooses the page the preview opens on.
        for (String img : imgs) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(GlideUtils.buildImageUrl(img, 0));
            imgList.add(localMedia);
        }
        PictureSelectorUtils.openPreview(this, position, imgList, false);
    }

    private void sendWebpageMessage(String webpageUrl, int sendType, Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage wxMediaMessage = new WXMediaMessage(webpage);
        // The school name becomes the title. The description is the introduction cut to its first
        // 60 characters, so an 80-character text keeps only characters 0 to 59.
        wxMediaMessage.title = schoolName + "";
        String url = introduction + "";
        if (!StringUtils.isEmpty(url)) {
            wxMediaMessage.description = url.length() > 60 ? url.substring(0, 60) : url;
        }
        Bitmap thumbBmp = null;
        if (bitmap != null) {
            // The thumbnail is scaled to 150x150. The source bitmap is recycled right after, unless
            // it was returned as the thumbnail itself, and must not be used again.
            thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            if (thumbBmp != bitmap) {
                bitmap.recycle();
            }
        } else {
            // Without a decoded logo, the app's own logo resource is used as the thumbnail.
            thumbBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        }
        // The thumbnail is compressed to JPEG bytes, because the message carries raw thumbnail
        // data.
        byte[] thumbData = ImageCompressor.compressToJpeg(thumbBmp, true);
        wxMediaMessage.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildRequestTag("webpage");
        req.message = wxMediaMessage;
        // `sendType` is the scene chosen in the popup: 0 for a friend, 1 for the timeline.
        req.scene = sendType;

        // The dialog shown in `prepareShare` is hidden before control passes to WeChat.
        hideLoading();
        wxApi.sendReq(req);
    }

    private void bindSharePopupButtons(View view) {
        view.findViewById(R.id.wechat_btn).setOnClickListener(v -> onSharePopupWechatClick(v));
        view.findViewById(R.id.timeline_btn).setOnClickListener(v -> onSharePopupTimelineClick(v));
        // Only the friend, timeline and cancel buttons are active. The Weibo and QQ buttons are
        // hidden.
        view.findViewById(R.id.sinawb_btn).setVisibility(View.GONE);
        view.findViewById(R.id.qq_btn).setVisibility(View.GONE);
        view.findViewById(R.id.cancel_btn).setOnClickListener(v -> onSharePopupCancelClick(v));
    }

    private void handleRequestError(int responseCode) {
        // Progress indicators are cleared first so every error path leaves the screen idle.
        hideLoading();
        srl_refresh.setRefreshing(false);
        // -100 and -200 show upload-related toasts. 10010 and 10011 both show a relogin dialog
        // that leads to `onLoginExpiredClick`. Any other code, including -1, shows the
        // network-error toast.
        switch (responseCode) {
            case -100: {
                showToast("获取上传地址失败，请重试");
                break;
            }
            case -200: {
                showToast("上传失败请重试");
                break;
            }
            case 10010: {
                showOneButtonDialog(ResourceUtils.getString(R.string.prompt_relogin),  "确定", true, v -> onLoginExpiredClick(v));
                break;
            }
            case 10011: {
                showOneButtonDialog(ResourceUtils.getString(R.string.prompt_relogin), "确定", true, v -> onLoginExpiredClick(v));
                break;
            }
            default: {
                showToast(ResourceUtils.getString(R.string.network_error));
                break;
            }
        }
    }
}
