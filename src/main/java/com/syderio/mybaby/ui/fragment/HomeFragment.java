/*
 * Runs the home screen: it shows the default baby's avatar, name, class and school from SPUtils
 * preferences, hosts a tab row over a ViewPager of child fragments, and lets
 * HomeFileCountPresenter fill two seek bars and count labels. Picked images are compressed off the
 * main thread on a reusable Runnable. One upload credential per image is then requested from
 * ApiManager, and UploadToAliService is started once per credential. EventBus events, registered
 * in onInitView and unregistered in onDestroy, rebuild the tabs and header, fill family avatars
 * and show upload result popups. Invites go to WeChat as a webpage message whose link carries the
 * encrypted login token.
 */
package com.syderio.mybaby.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.download.UploadRequests;
import com.syderio.mybaby.download.UploadToAliService;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.model.bean.MyFamilyBean;
import com.syderio.mybaby.model.response.CreateUploadImageResponse;
import com.syderio.mybaby.contract.SeekBarViews;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.adapter.BabyPagerAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.presenter.HomeFileCountPresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ImageCompressor;
import com.syderio.mybaby.util.AesUtil;
import com.syderio.mybaby.util.PictureUtil;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ThreadUtils;
import com.syderio.mybaby.util.WebViewNavigator;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.DragFloatActionButton;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.BottomSlideBar;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.mybaby.widget.viewpager.indicator.transition.OnTransitionTextListener;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscription;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the SeekBarViews view for HomeFileCountPresenter, which is built with this fragment in
 * createPresenter and asked to load counts at the end of onInitView.
 */
public class HomeFragment extends BaseFragment<SeekBarViews, HomeFileCountPresenter>
        implements SeekBarViews {


    /**
     * Pull-to-refresh container. Pulling posts MessageEvent 20013 instead of reloading here, and
     * the spinner stops when a 20006 event arrives.
     */
    @BindView(R.id.refreshLayout)

    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv_head)

    RoundedImageView iv_head;

    @BindView(R.id.tv_name)

    TextView tv_name;

    @BindView(R.id.tab_indicator)

    ScrollIndicatorView tab_indicator;

    @BindView(R.id.viewPager)

    ViewPager tab_viewPager;

    /**
     * Second copy of the baby avatar; refreshBabyInfo loads it from the same preference key as
     * iv_head.
     */
    @BindView(R.id.iv_head_student)

    RoundedImageView iv_head_student;

    /**
     * First of four family avatar slots filled in list order by loadFamilyHeads; a slot is made
     * visible only when the list has an entry for it.
     */
    @BindView(R.id.iv_head01)

    RoundedImageView iv_head01;

    @BindView(R.id.iv_head02)

    RoundedImageView iv_head02;

    @BindView(R.id.iv_head03)

    RoundedImageView iv_head03;

    @BindView(R.id.iv_head04)

    RoundedImageView iv_head04;

    /**
     * Reaches the presenter through getFirstTextView, paired with seekBar_video.
     */
    @BindView(R.id.tv_count_video)

    TextView tv_count_video;

    @BindView(R.id.tv_count_photo)

    TextView tv_count_photo;

    @BindView(R.id.tv_student_name)

    TextView tv_student_name;

    @BindView(R.id.tv_class_name)

    TextView tv_class_name;

    @BindView(R.id.tv_school_name2)

    TextView tv_school_name2;


    /**
     * "First" in the SeekBarViews getters means this video row and "second" the photo row;
     * swapping the getters would put each count on the other row.
     */
    @BindView(R.id.seekBar_video)

    SeekBar seekBar_video;

    @BindView(R.id.seekBar_photo)

    SeekBar seekBar_photo;

    @BindView(R.id.ll_album)

    RelativeLayout ll_album;

    @BindView(R.id.ll_invite)

    LinearLayout ll_invite;

    @BindView(R.id.ll_head)

    LinearLayout ll_head;

    /**
     * Opens the image picker; the page listener in setupTabs keeps it visible on the first page
     * only.
     */
    @BindView(R.id.floatingActionButton)

    DragFloatActionButton floatingActionButton;

    /**
     * Holds the last pick. The picker result replaces it, then the compressed copies replace that,
     * and onUploadTokenSuccess pairs element i with credential i, so its order is the upload
     * order.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Created in onInitView, so sendWebpageToWeChat must not run before the view is initialised.
     */
    private IWXAPI wxApi;

    /**
     * Set by a 20046 event and cleared in onDestroyView and onLowMemory. While it is true, a 20003
     * event rebuilds the tabs only when the pager has lost its adapter.
     */
    private boolean isReload = false;
    /**
     * Last baby id acted on, seeded from the stored defaultBabyID in onInitView; 20073 and 20008
     * events rebuild only when the stored id differs from it.
     */
    private String LastBabyId = "";
    private IndicatorViewPager indicatorViewPager;
    /**
     * popupWindow is the invite sheet built once in onInitView; popupWindowWebp is rebuilt for
     * each upload result and closed by a delayed dismiss.
     */
    private MaskPopupWindow popupWindow, popupWindowWebp;
    private View invite;
    /**
     * Latest credential request. Each requestUploadTokens call overwrites it, and it is
     * unsubscribed on dialog cancel or in onDestroy.
     */
    private Subscription subscribe;
    /**
     * Registered in onInitView and handed to the picker by openPicker, so the selection arrives in
     * the callback from registerPickerLauncher.
     */
    private ActivityResultLauncher<Intent> takePhotoLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    public void initData() {
    }

    @Override
    protected HomeFileCountPresenter createPresenter() {
        // Passes this fragment as the presenter's view, which is how the presenter reaches the
        // seek bars and labels below.
        return new HomeFileCountPresenter(this);
    }

    @Override
    public SeekBar getFirstSeekBar() {
        return seekBar_video;
    }

    @Override
    public SeekBar getSecondSeekBar() {
        return seekBar_photo;
    }

    @Override
    public TextView getFirstTextView() {
        return tv_count_video;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_count_photo;
    }

    public ScrollIndicatorView getTabIndicator() {
        return tab_indicator;
    }

    public ViewPager getTabViewPager() {
        return tab_viewPager;
    }

    /** The pager and its tab row, which MainActivity moves to the second page. */
    public ViewPager getViewPager() {
        return tab_viewPager;
    }

    /**
     * Null until setupTabs first runs, and replaced by a new instance on every rebuild, so a
     * caller holding an old reference sees a pager that is no longer attached.
     */
    public IndicatorViewPager getIndicator() {
        return indicatorViewPager;
    }

    @Override
    public void onInitView(View view) {
        // Reads the stored baby id before any event can arrive, so a later 20073 or 20008 event
        // rebuilds only if the id has actually changed since this view was set up.
        LastBabyId = SPUtils.getInstance().getString("defaultBabyID");
        // EventBus throws if the same subscriber registers twice, so registration is guarded
        // against a repeated onInitView while the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        //邀请好友弹窗
        initInvitePopup();
        initData();
        //绑定点击事件
        bindClickListeners();
        //Fragment适配
        setupTabs();
        //绑定数据
        refreshBabyInfo();
        // registerForActivityResult must be called before the fragment reaches STARTED, or
        // AndroidX throws IllegalStateException; doing it here also means openPicker has a
        // launcher once the view exists.
        takePhotoLauncher = registerPickerLauncher();
        presenter.loadFileCount();
    }

    /**
     * Builds a WeChat webpage message for the given scene. The description text differs by one
     * word when schoolType is 3, and the thumbnail comes from the passed bitmap or, if it is null,
     * from the img_4 drawable.
     */
    private void sendWebpageToWeChat(String url, int scene, Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = ("邀你一起见证宝贝成长");
        if (SPUtils.getInstance().getInt("schoolType") == 3) {
            msg.description = (SPUtils.getInstance().getString("defaultBabyName") + "的"
                    + SPUtils.getInstance().getString("defaultBabyRelation")
                    + "邀请你成为宝贝的家人");
        } else {
            msg.description = (SPUtils.getInstance().getString("defaultBabyName") + "的"
                    + SPUtils.getInstance().getString("defaultBabyRelation")
                    + "邀请你成为宝宝的家人");
        }
        if (bitmap != null) {
            // Scales to a fixed 150x150 without keeping aspect ratio; for example, a 600x400 head
            // becomes 150x150, and the 600x400 source is then recycled.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            // 原图已是目标尺寸时返回的是同一个对象，不能回收
            if (thumbBmp != bitmap) {
                bitmap.recycle();
            }
            msg.thumbData = ImageCompressor.compressToJpeg(thumbBmp, true);
        } else {
            msg.thumbData = ImageCompressor.compressToJpeg(BitmapFactory.decodeResource(getResources(), R.drawable.img_4), true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Produces "webpage" followed by the current millisecond count; a value of 12345 gives
        // "webpage12345".
        req.transaction = buildTransation("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    /**
     * With a null type the id is only the millisecond count; two calls in the same millisecond
     * give the same id.
     */
    private String buildTransation(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Resets download settings through CommonUtils, then opens the gallery limited to images. The
     * result returns through takePhotoLauncher, so this works only after onInitView has registered
     * it.
     */
    public void openPicker(Activity context) {
        CommonUtils.resetDownloadSettings();
        PictureSelectorHelper.getInstance().openGallery2(SelectMimeType.ofImage(), 2, true,
                false, false, 19, 0, new ArrayList<>(), 1001, 3, takePhotoLauncher, null);
    }

    private ActivityResultLauncher<Intent> registerPickerLauncher() {
        // Only RESULT_OK is handled. A cancelled pick leaves selectedMedia as it was and starts
        // nothing.
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                selectedMedia = PictureSelector.obtainSelectorList(result.getData());
                //显示加载loading
                ((BaseActivity) getActivity()).showLoading("图片处理中，请稍等", HomeFragment.this::cancelLoad);
                //在子线程中压缩图片，完成后请求上传token
                ThreadUtils.execute(loadTask);
            }
        });
    }

    /**
     * Kept as one final instance so cancelLoad can pass the very same Runnable to
     * ThreadUtils.cancel.
     */
    private final Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            // Compresses every selected image to AppConstants.compressSize. Both callbacks post to
            // the UI thread because they touch the activity and its dialogs.
            PictureUtil.compressSelected(selectedMedia, AppConstants.compressSize, false, new com.netease.image.library.callback.CompressCallback() {
                private void onComplete() {
                    // The credential count equals the compressed list size, so picking three
                    // images requests three credentials.
                    requestUploadTokens(selectedMedia.size());
                    ((BaseActivity) getActivity()).hideLoading();
                }

                @Override
                public void onSuccess(ArrayList<com.netease.image.library.model.ImageItem> images) {
                    // On success the compressed images become the new selection, which is the list
                    // whose paths are uploaded.
                    selectedMedia = PictureUtil.toLocalMedia(images);
                    ThreadUtils.runOnUiThread(() -> onComplete());
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.model.ImageItem> images, String error) {
                    // On failure selectedMedia keeps the uncompressed pick, and no credentials are
                    // requested.
                    ThreadUtils.runOnUiThread(() -> {
                        ((BaseActivity) getActivity()).hideLoading();
                        ((BaseActivity) getActivity()).showToast(ResourceUtils.getString(R.string.failed_load_data));
                    });
                }
            });
        }
    };

    private void cancelLoad(LoadingDialog dialog) {
        // The dialog argument is not used; only the compression task is targeted.
        ThreadUtils.cancel(loadTask);
    }

    /**
     * 请求上传凭证
     */
    public synchronized void requestUploadTokens(int size) {
        ApiManager apiManager = ApiManager.getInstance();
        // The request runs on the io scheduler and both handlers run on the main thread. Storing
        // the Subscription lets the loading dialog's cancel action and onDestroy stop delivery.
        subscribe = apiManager.createUploadImages(size)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onUploadTokenSuccess, this::onUploadTokenError);
        ((BaseActivity) getContext()).showLoading(ResourceUtils.getString(R.string.please_wait), this::cancelUploadRequest);
    }

    /**
     * subscribe is assigned before the loading dialog is shown in requestUploadTokens, so it is
     * set whenever this cancel action can fire; once unsubscribed, neither result handler runs.
     */
    private void cancelUploadRequest(LoadingDialog dialog) {
        //取消当前上传请求
        subscribe.unsubscribe();
    }

    /**
     * Dispatches on the server code: 200 starts uploads, 10010, 10011 and 10020 send the user back
     * to login after a dialog, and any other code shows a toast.
     */
    private void onUploadTokenSuccess(CreateUploadImageResponse response) {
        int code = response.code;
        ((BaseActivity) getContext()).hideLoading();
        if (code == 200) {
            // Credential i is paired with selectedMedia element i, so get(i) throws if the server
            // returns more credentials than images were picked.
            if (response.data != null && response.data.size() > 1) {
                for (int i = 0; i < response.data.size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uploadAuth", response.data.get(i).UploadAuth);
                    bundle.putString("uploadAddress", response.data.get(i).UploadAddress);
                    bundle.putString("filePath", UploadRequests.getMediaPath(selectedMedia.get(i)));
                    bundle.putString("AId", response.data.get(i).AId);
                    bundle.putString("fileType", "2");
                    // Tags mark position in the batch: three credentials give START, MID, END, and
                    // two give START, END.
                    if (i == 0) {
                        bundle.putString("CREATE_TAG", "START");
                    } else if (i == response.data.size() - 1) {
                        bundle.putString("CREATE_TAG", "END");
                    } else {
                        bundle.putString("CREATE_TAG", "MID");
                    }
                    Intent intent = new Intent(((BaseActivity) getContext()), UploadToAliService.class);
                    intent.putExtras(bundle);
                    //开启上传服务
                    ((BaseActivity) getContext()).startService(intent);
                }
                //只有一张图片时，开启上传到阿里服务
                if (response.data != null && response.data.size() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uploadAuth", response.data.get(0).UploadAuth);
                    bundle.putString("uploadAddress", response.data.get(0).UploadAddress);
                    bundle.putString("filePath", UploadRequests.getMediaPath(selectedMedia.get(0)));
                    bundle.putString("AId", response.data.get(0).AId);
                    bundle.putString("fileType", "2");
                    bundle.putString("CREATE_TAG", "END");
                    Intent intent = new Intent(((BaseActivity) getContext()), UploadToAliService.class);
                    intent.putExtras(bundle);
                    //开启上传服务
                    ((BaseActivity) getContext()).startService(intent);
                }
                //显示上传中
                ((BaseActivity) getContext()).showOneButtonDialog("开始上传，请稍后查看上传结果",
                        "确定", false, this::onUploadDialogConfirm);
            }
            //开启上传到阿里服务
            if (response.data != null && response.data.size() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("uploadAuth", response.data.get(0).UploadAuth);
                bundle.putString("uploadAddress", response.data.get(0).UploadAddress);
                bundle.putString("filePath", UploadRequests.getMediaPath(selectedMedia.get(0)));
                bundle.putString("AId", response.data.get(0).AId);
                bundle.putString("fileType", "2");
                bundle.putString("CREATE_TAG", "END");
                Intent intent = new Intent(((BaseActivity) getContext()), UploadToAliService.class);
                intent.putExtras(bundle);
                //开启上传服务
                ((BaseActivity) getContext()).startService(intent);
            }
        } else if (code == 10011 || code == 10010) {
            ((BaseActivity) getContext()).showOneButtonDialog(ResourceUtils.getString(R.string.errors_10011),
                    "确定", true, this::onAccountBlockedConfirm);
        } else if (code == 10020) {
            ((BaseActivity) getContext()).showOneButtonDialog(ResourceUtils.getString(R.string.apikey_expired),
                    "确定", true, this::onSessionExpiredConfirm);
        } else {
            ((BaseActivity) getContext()).showToast(ErrorMessages.formatErrorMessage(response.code,
                    response.msg == null ? ResourceUtils.getString(R.string.failed_load_data) : response.msg));
        }
    }

    /**
     * Clears the stored session, opens LoginActivityNew and finishes the host activity, which
     * removes it from the back stack so Back does not return to the home screen.
     */
    private void onAccountBlockedConfirm(View ignoredView) {
        ((BaseActivity) getContext()).hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        ((BaseActivity) getContext()).finish();
    }

    private void onSessionExpiredConfirm(View ignoredView) {
        ((BaseActivity) getContext()).hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        ((BaseActivity) getContext()).finish();
    }

    /**
     * Only closes the dialog; the uploads already started keep running in UploadToAliService.
     */
    private void onUploadDialogConfirm(View ignoredView) {
        ((BaseActivity) getContext()).dismissDialog();
    }

    /**
     * Reports the throwable to Bugly as a caught exception, then hides the loading dialog and
     * shows the generic failure toast.
     */
    public void onUploadTokenError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        ((BaseActivity) getContext()).hideLoading();
        ((BaseActivity) getContext()).showToast(ResourceUtils.getString(R.string.failed_load_data));
    }

    @Override
    public void onDestroy() {
        // Stops a pending credential request, because its handlers cast getContext() and would hit
        // a detached fragment once destroyed.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        // Unregistration happens here rather than in onDestroyView, matching the guarded
        // registration in onInitView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag makes the next 20003 event rebuild the tabs and header
        // unconditionally.
        isReload = false;
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        isReload = false;
        super.onLowMemory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 20003) {
            // 已标记重载时，只有适配器为空才重新加载
            if (!isReload || (indicatorViewPager != null && indicatorViewPager.getAdapter() == null)) {
                setupTabs();
                refreshBabyInfo();
            }
        } else if (event.getMessage() == 20046) {
            // Only sets the flag; nothing is rebuilt until a later 20003 event.
            isReload = true;
        } else if (event.getMessage() == 20006) {
            // Ends the refresh begun by the pull listener, reporting success.
            refreshLayout.finishRefresh(true);
        } else if (event.getMessage() == 20009) {
            loadFamilyHeads(event.getFamilyBeanArrayList());
        } else if (event.getMessage() == 20010) {
        } else if (event.getMessage() == 20073 || event.getMessage() == 20008) {
            // Compares the stored id with the last one used: last "a" and stored "b" updates
            // LastBabyId and rebuilds, while equal ids do nothing.
            String defaultBabyID = SPUtils.getInstance().getString("defaultBabyID");
            if (!LastBabyId.equals(defaultBabyID)) {
                LastBabyId = defaultBabyID;
                setupTabs();
                refreshBabyInfo();
            }

        }
    }

    /**
     * Only the first four entries are shown. A list of six fills all four slots and ignores the
     * rest; a list of two shows slots one and two and leaves slots three and four as they were. A
     * null list changes nothing.
     */
    private void loadFamilyHeads(ArrayList<MyFamilyBean> familyBeanArrayList) {
        if (familyBeanArrayList != null) {
            for (int i = 0; i < familyBeanArrayList.size(); i++) {
                switch (i) {
                    case 0:
                        iv_head01.setVisibility(View.VISIBLE);
                        GlideUtils.getInstance().loadImageWithOptions(getActivity(),
                                GlideUtils.buildImageUrl(familyBeanArrayList.get(0).HeadImgUrl, 0), 1, 0, iv_head01, R.drawable.default_user_head);
                        break;
                    case 1:
                        iv_head02.setVisibility(View.VISIBLE);
                        GlideUtils.getInstance().loadImageWithOptions(getActivity(),
                                GlideUtils.buildImageUrl(familyBeanArrayList.get(1).HeadImgUrl, 0), 1, 0, iv_head02, R.drawable.default_user_head);
                        break;
                    case 2:
                        iv_head03.setVisibility(View.VISIBLE);
                        GlideUtils.getInstance().loadImageWithOptions(getActivity(),
                                GlideUtils.buildImageUrl(familyBeanArrayList.get(2).HeadImgUrl, 0), 1, 0, iv_head03, R.drawable.default_user_head);
                        break;
                    case 3:
                        iv_head04.setVisibility(View.VISIBLE);
                        GlideUtils.getInstance().loadImageWithOptions(getActivity(),
                                GlideUtils.buildImageUrl(familyBeanArrayList.get(3).HeadImgUrl, 0), 1, 0, iv_head04, R.drawable.default_user_head);
                        break;
                }
            }
        }
    }

    /**
     * Reads only local preferences, with no network call, so it reflects whatever values were last
     * saved. Both avatars use the same head image key and fall back to default_baby_head.
     */
    private void refreshBabyInfo() {
        //加载默认宝宝头像
        GlideUtils.getInstance().loadImageWithOptions(getActivity(),
                GlideUtils.buildImageUrl(SPUtils.getInstance().getString("defaultBabyHeadImageHead"), 0), 1, 0, iv_head, R.drawable.default_baby_head);
        //加载默认宝宝名称
        tv_name.setText(SPUtils.getInstance().getString("defaultBabyName"));
        //加载默认园所信息
        tv_school_name2.setText(SPUtils.getInstance().getString("schoolName"));
        //加载宝宝头像及信息
        GlideUtils.getInstance().loadImageWithOptions(getActivity(), GlideUtils.
                buildImageUrl(SPUtils.getInstance().getString("defaultBabyHeadImageHead"), 0), 1, 0, iv_head_student, R.drawable.default_baby_head);
        tv_student_name.setText(SPUtils.getInstance().getString("defaultBabyName"));
        tv_class_name.setText(SPUtils.getInstance().getString("defaultClassNAME"));
    }

    /**
     * Fragment适配
     */
    private void setupTabs() {
        tab_indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(Color.BLACK, Color.parseColor("#333333"))
                .setSize(20.8f, 16));
        // dp2px keeps the slide bar the same physical size across screen densities.
        int scrollBarHeight = ResourceUtils.dp2px(40);
        int scrollBarWidth = ResourceUtils.dp2px(10);
        tab_indicator.setScrollBar(new BottomSlideBar(getActivity(), R.drawable.round_bg, scrollBarHeight, scrollBarWidth, ScrollBar.Gravity.BOTTOM));
        // Keeps two pages on each side of the current one alive, so moving between nearby tabs
        // does not recreate their fragments.
        tab_viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(tab_indicator, tab_viewPager);
        indicatorViewPager.setAdapter(new BabyPagerAdapter(getChildFragmentManager(), ((BaseActivity) getActivity()),
                SPUtils.getInstance().getInt("schoolType")));
        tab_viewPager.setCurrentItem(0);
        indicatorViewPager.setCurrentItem(0, true);
        tab_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the upload button. Every other page uses GONE, so the button takes
                // no layout space.
                if (position == 0) {
                    floatingActionButton.setVisibility(View.VISIBLE);
                } else {
                    floatingActionButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Does nothing when no result popup exists or it is already hidden, so the delayed dismiss
     * after a manual close has no effect.
     */
    public void dismissTipPopup() {
        if (popupWindowWebp != null && popupWindowWebp.isShowing()) {
            popupWindowWebp.dismiss();
        }
    }

    /**
     * 刷新，打开侧边栏，选择图片上传，打开相册，打开邀请界面
     */
    public void bindClickListeners() {
        // Refreshing is delegated: the pull only posts event 20013, and a 20006 event later ends
        // it.
        refreshLayout.setOnRefreshListener((f -> {
            EventBus.getDefault().post(new MessageEvent(20013));
        }));
        // Casts the host to MainActivity, so this fragment must be hosted there for the header
        // click to work.
        ll_head.setOnClickListener((l -> {
            ((MainActivity) getActivity()).toggleMenu();
        }));
        floatingActionButton.setOnClickListener(v -> {
            openPicker(getActivity());
        });
        ll_album.setOnClickListener((l) -> WebViewNavigator.openCabinet(getContext()));
        // Toggles the invite sheet, anchored to the bottom of the refresh layout.
        ll_invite.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                if (popupWindow != null) {
                    popupWindow.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUploadProgress event) {
        // 20052 shows the success popup and starts a refresh; 20053 shows the failure popup with
        // the error text from the event.
        if (event.getMessageType() == 20052) {
            showUploadResultPopup(true, "");
            refreshLayout.autoRefresh();
        } else if (event.getMessageType() == 20053) {
            showUploadResultPopup(false, event.getErrorInfo());
        }
    }

    /**
     * Builds a new popup on every call and stores it in popupWindowWebp, shows it at the top, and
     * schedules its dismissal after 2000 ms on the main handler.
     */
    public void showUploadResultPopup(boolean bState, String errorInfo) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.popup_show_result, null);
        popupWindowWebp = new MaskPopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ///设置可以获取焦点
        popupWindowWebp.setFocusable(true);
        /// 设置弹窗外可点击
        popupWindowWebp.setBackgroundDrawable(new BitmapDrawable());
        popupWindowWebp.setAnimationStyle(R.style.school_activity_new_main_res);
        popupWindowWebp.setMaskAnimationStyle(-1);
        popupWindowWebp.setMaskColor(Color.parseColor("#000000"));
        if (!bState) {
            showUploadFailedView(inflate, errorInfo);
        } else {
            showUploadSuccessView(inflate);
        }
        popupWindowWebp.showAtLocation(refreshLayout, Gravity.TOP, 0, 0);
        // dismissTipPopup reads the field when the delay fires, so it closes the most recent
        // result popup.
        BaseApp.getMainHandler().postDelayed(this::onTipAutoDismiss, 2000);
    }

    private void onTipAutoDismiss() {
        dismissTipPopup();
    }

    private void showUploadFailedView(View contentView, String errorInfo) {
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        // The error text is appended to a fixed prefix; an empty errorInfo shows the prefix alone.
        tv_title.setText("上传失败:" + errorInfo);
        ImageView iv_upload = contentView.findViewById(R.id.iv_upload);
        iv_upload.setBackgroundResource(R.drawable.upload_failed);
    }

    private void showUploadSuccessView(View contentView) {
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        // The title differs by one word when schoolType is 3, matching the wording used in the
        // invite texts.
        if (SPUtils.getInstance().getInt("schoolType") == 3) {
            tv_title.setText("已上传至《宝贝相册》");
        } else {
            tv_title.setText("已上传至《宝宝相册》");
        }

        ImageView iv_upload = contentView.findViewById(R.id.iv_upload);
        iv_upload.setBackgroundResource(R.drawable.upload_success);
        View btn_refresh = contentView.findViewById(R.id.btn_action);
        // The action button triggers autoRefresh, which goes through the same refresh listener as
        // a manual pull.
        btn_refresh.setOnClickListener(this::refreshOnClick);
    }

    private void refreshOnClick(View v) {
        refreshLayout.autoRefresh();
    }

    /**
     * Built once per view. The tip text is chosen from schoolType at build time, so a later
     * schoolType change shows only after the view is rebuilt.
     */
    public void initInvitePopup() {
        invite = LayoutInflater.from(getActivity()).inflate(R.layout.popup_invite_family, null);
        bindInviteView(invite);
        popupWindow = new MaskPopupWindow(invite, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.cook_book_show_dl_res);
        popupWindow.setMaskAnimationStyle(-1);
        popupWindow.setMaskColor(Color.parseColor("#a0000000"));
        popupWindow.clearAnchors();
        popupWindow.resetBounds();
    }

    /**
     * Here popupWindow is the inflated content view; the field of the same name is the
     * MaskPopupWindow that the share handler dismisses.
     */
    private void bindInviteView(View popupWindow) {
        if (SPUtils.getInstance().getInt("schoolType") == 3) {
            TextView tipText = popupWindow.findViewById(R.id.tv_tip);
            tipText.setText("将链接分享至微信，与您的家人一同守护宝贝");
        } else {
            TextView tipText = popupWindow.findViewById(R.id.tv_tip);
            tipText.setText("将链接分享至微信，与您的家人一同守护宝宝");
        }
        popupWindow.findViewById(R.id.btn_share_wx).setOnClickListener(v -> useDefaultHeadImage(v));
    }

    // 分享至微信
    private void useDefaultHeadImage(View v) {
        popupWindow.dismiss();
        String headUrl = GlideUtils.buildImageUrl(SPUtils.getInstance().getString("defaultBabyHeadImageHead"), 0);
        downloadHeadAndShare(headUrl, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * An empty URL returns without sharing. Otherwise the head bitmap is decoded on a new thread,
     * and the message is built on the main thread, where a null bitmap falls back to the drawable
     * thumbnail.
     */
    public void downloadHeadAndShare(final String url, final int flag) {
        if (!StringUtils.isEmpty(url)) {
            new Thread(() -> {
                Bitmap thumb = ResourceUtils.decodeBitmap(url);
                BaseApp.runOnMainThread(() -> {
                    // The stored login cookie is AES-encrypted into the invite link's token
                    // parameter; if encryption throws, the trace is printed and nothing is sent.
                    String token = SPUtils.getInstance().getString(AppConstants.cookieHeaderKey);
                    try {
                        String inviteUrl = AppConstants.webBaseUrl + "/mobileWeb/index.html?token="
                                + AesUtil.encrypt(token, "YOUR_AES_KEY_16B")
                                + "&myfamily=";
                        sendWebpageToWeChat(inviteUrl, flag, thumb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }).start();
        }
    }
}
