/*
 * Drives the parent home screen through one refresh chain. Each request starts from the previous
 * one's success handler, in this order: home data, menu, class albums, album file limits, then
 * home statistics. Results go into the view, SPUtils preferences and static AppConstants fields.
 * Home data fills the to-do flipper, the banner, the default child and the push tags, and decides
 * which dialogs appear. Album deletion, likes and photo preview run through the
 * AlbumActionListener callbacks over the shared albums list. Every request stores its handle in
 * the inherited subscription field, so a cancel handler unsubscribes only the latest one.
 */
package com.syderio.mybaby.ui.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.MailboxManager;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.AlbumActionListener;
import com.syderio.mybaby.contract.BannerHomeViews;
import com.syderio.mybaby.contract.PageChangeListener;
import com.syderio.mybaby.model.bean.AdImgInfosBean;
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.model.bean.MenuEntity;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.StudentFileBean;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.model.bean.UserInfo;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.model.request.UpClientInfoRequest;
import com.syderio.mybaby.model.response.AlbumResponseHome;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.CustomResponse3;
import com.syderio.mybaby.model.response.GetAlbumFileParmsResponse;
import com.syderio.mybaby.model.response.GetAppUserDefaultFrameResponse;
import com.syderio.mybaby.model.response.GetBusTerminalResponse;
import com.syderio.mybaby.model.response.GetPageAlbumPhotoResponse;
import com.syderio.mybaby.model.response.GetWorkNumbersResponse;
import com.syderio.mybaby.model.response.MainResponse;
import com.syderio.mybaby.ui.activity.AppointmentAddMainActivity;
import com.syderio.mybaby.ui.activity.AppointmentRecordMainActivity;
import com.syderio.mybaby.ui.activity.BabyAttendanceActivity;
import com.syderio.mybaby.ui.activity.BabyInOutRecordMainActivity;
import com.syderio.mybaby.ui.activity.BindStudentMainActivity;
import com.syderio.mybaby.ui.activity.ChatGroupListActivity;
import com.syderio.mybaby.ui.activity.ClassNoticeListMainActivity;
import com.syderio.mybaby.ui.activity.CookBookShowActivity;
import com.syderio.mybaby.ui.activity.CookBookShowDLActivity;
import com.syderio.mybaby.ui.activity.FeederRecordActivity;
import com.syderio.mybaby.ui.activity.LessonPlanMainActivity;
import com.syderio.mybaby.ui.activity.MenuManageActivity;
import com.syderio.mybaby.ui.activity.ModifyPwdSureActivity;
import com.syderio.mybaby.ui.activity.MyFamilyMainActivity;
import com.syderio.mybaby.ui.activity.MyOrderLogsActivity;
import com.syderio.mybaby.ui.activity.NoticeDetailMainActivity;
import com.syderio.mybaby.ui.activity.NotificationListActivity;
import com.syderio.mybaby.ui.activity.ReplyRecordActivity;
import com.syderio.mybaby.ui.activity.SchoolBusNewMainActivity;
import com.syderio.mybaby.ui.activity.SchoolIntroducDetailActivity;
import com.syderio.mybaby.ui.activity.SchoolNoticeListMainActivity;
import com.syderio.mybaby.ui.activity.SchoolPaymentActivity;
import com.syderio.mybaby.ui.activity.ShowPhotoActivity;
import com.syderio.mybaby.ui.activity.SurveyTaskRecycleViewMainActivity;
import com.syderio.mybaby.ui.activity.VideoClassroomActivity;
import com.syderio.mybaby.ui.activity.WebViewActivity;
import com.syderio.mybaby.ui.adapter.MainMenuRecycleAdapter;
import com.syderio.mybaby.ui.adapter.SchoolActivityAllRecycleAdapter;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.CustomMainPictureFragment;
import com.syderio.mybaby.ui.fragment.MainFragmentNew;
import com.syderio.mybaby.util.ChatSyncState;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.SystemStateUtils;
import com.syderio.mybaby.util.WebViewNavigator;
import com.syderio.mybaby.widget.CountDownTimerTextView;
import com.syderio.mybaby.widget.GroupBuyDialog;
import com.syderio.mybaby.widget.CouponDialog;
import com.syderio.mybaby.widget.loading.LoadingDialog;
import com.syderio.mybaby.widget.lanner.BannerItem;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xuexiang.xui.widget.banner.transform.DepthTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * HomePresenter 首页的任务模块
 * 主要处理首页的数据刷新
 */
public class HomePresenter extends BasePresenter<BannerHomeViews> implements AlbumActionListener {
    //主页EventBus变量
    public final static int REFRESH_AFTER_LOGIN = 20001;
    /**
     * Posted on EventBus when the home statistics step finishes, or is skipped in live mode, but
     * only while liveMode is true; see onHomeStatsLoaded and loadHomeData.
     */
    public final static int ONLIVE_MODE_HOME = 20004;
    /**
     * Posted from onMainDataLoaded with message count -1, before showWorkNumbers runs. Then, for
     * each to-do item of type 10, it is posted again with no count set, so subscribers see the
     * reset first.
     */
    public final static int ALBUM_TASK_COUNT = 30038;
    /**
     * Posted from onMainDataLoaded unless the to-do list held a type 9 item and hasPoster is true.
     */
    public final static int POSTER_STATE = 30022;
    //数据
    private MainResponse.MainData mainData;
    /**
     * Child list from the last successful home response. It is also copied into the static
     * MainActivity.students and handed to the menu adapter and the bus screen; it stays null until
     * the first successful load.
     */
    public ArrayList<StudentInfo> students;
    private UserInfo userInfo;
    /**
     * Receives the positive count from the home statistics response through onPageSelected; while
     * null, that count is dropped.
     */
    private PageChangeListener albumCallback;
    /**
     * Grid entries: at most nine from the server plus the local more-functions entry. Cleared and
     * refilled on each successful menu load.
     */
    private ArrayList<MenuEntity> menuEntities = new ArrayList<>();
    private MainMenuRecycleAdapter menuAdapter;
    /**
     * 别名集合
     */
    private Set<String> aliasSet = new HashSet<>();
    /**
     * 标签集合
     */
    private ArrayList<String> tagList = new ArrayList<>();

    /**
     * Set by loadMainPage; when true, the ONLIVE_MODE_HOME event is posted at the end of a
     * refresh.
     */
    private boolean liveMode = false;

    /**
     * Adapter and list for the class album rows. removeAlbumAt and handleLikeResponse index both
     * by the same position, so they must describe the same rows; both are replaced on each
     * successful album load.
     */
    SchoolActivityAllRecycleAdapter albumAdapter;
    ArrayList<AlbumBean> albums;
    /**
     * Set the first time a type 6 to-do item with a positive count shows the group-buy dialog from
     * showWorkNumbers. Nothing here clears it, so that path shows the dialog once per presenter.
     */
    private boolean dialogShownFlag = false;

    /**
     * Stored by loadMainPage and handed to every new album adapter.
     */
    private IWXAPI wxApi;
    //是否有首页蒙层海报
    private boolean hasPoster;
    /**
     * 1 when the latest to-do list had a type 9 item, else 0. It is reset on each refresh and
     * passed to the menu adapter.
     */
    private int posterState;
    /**
     * Group-buy dialog and its builder. Whichever of showWorkNumbers or showAlbumTaskDialog runs
     * first creates them, and both reuse them afterwards.
     */
    private GroupBuyDialog.Builder dialogBuilder;
    private GroupBuyDialog dialog;

    //相册任务结束时间
    private String albumTaskEndDate;
    /**
     * Rebuilt on every showCouponDialog call that has coupons; dismissCouponDialog reaches the
     * dialog through this builder.
     */
    private CouponDialog.Builder couponDialogBuilder;
    private CouponDialog couponDialog;
    /**
     * 相册任务数量
     */
    private int albumTaskCount;

    /**
     * Needs the fragment to be attached to a MainActivity; the cast throws ClassCastException for
     * any other host activity.
     */
    public HomePresenter(MainFragmentNew mMainFragment) {
        super((MainActivity) mMainFragment.getActivity());
    }

    /**
     * Birthday poster popup. Its view button clears this field after dismissing; its close button
     * only dismisses.
     */
    private CustomMainPictureFragment picturePopup;

    /**
     * 刷新失败
     */
    private void onMainRefreshError(Throwable e) {
        // Error handler of loadClassAlbums. A null view means the screen is gone, so nothing is
        // touched. The chain stops here: loadAlbumFileParams and the later steps are not started.
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleError(e);  // 使用基类的统一错误处理
    }

    /**
     * 设置优惠券弹窗
     */
    private void showCouponDialog(MainResponse.MainData mainData) {
        // With at least one new coupon, shows the coupon dialog and defers showAlbumTaskDialog to
        // its dismiss listener. Otherwise it goes straight to showAlbumTaskDialog, so along this
        // path the two dialogs open one after the other.
        if (mainData != null) {
            if (mainData.NewCoupons != null && mainData.NewCoupons.size() > 0) {
                couponDialogBuilder = new CouponDialog.Builder(activity);
                // The first callback opens the coupon list and closes the dialog. The second opens
                // the parent home page with its first flag true and logs the claim click.
                couponDialog = couponDialogBuilder.create((view) -> {
                    WebViewNavigator.openCoupons(activity);
                    couponDialogBuilder.dismiss();
                }, (view) -> {
                    WebViewNavigator.openParentHome(activity, true, false);
                    trackEvent("APP_校园_相册优惠券弹窗_立即领取");
                });
                couponDialogBuilder.setCoupons(mainData.NewCoupons);
                couponDialog.show();
                // Registered after show(). Whenever the dialog is dismissed, the album-task dialog
                // follows and a close event is logged.
                couponDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showAlbumTaskDialog();
                        trackEvent("APP_校园_相册优惠券弹窗_关闭");
                    }
                });
                // Returns so the album-task dialog is not opened here as well; the dismiss
                // listener opens it later.
                return;
            }
        }
        showAlbumTaskDialog();
    }

    /**
     * 主页数据刷新完成
     */
    private void onMainDataLoaded(MainResponse mainResponse) {
        // Skips everything once the view is detached. On code 200 the order matters: students and
        // userInfo are stored before saveLoginInfo, which reads both fields. showWorkNumbers runs
        // before the scan below, and the albumTaskCount left by that scan is what later dialogs
        // use.
        if (getView() == null) return;
        if (mainResponse.code == 200) {
            students = mainResponse.data.Students;
            // Static copy shared with the activity; it refers to the same list object as the
            // field.
            MainActivity.students = students;
            mainData = mainResponse.data;
            EventBus.getDefault().post(new MessageEvent(REFRESH_AFTER_LOGIN));
            MailboxManager.getInstance().refreshUnreadBadge();
            userInfo = mainResponse.data.UserInfo;
            // Saved so that loadHomeData, later in this refresh chain, can read IsLiveMode and
            // skip the statistics request.
            SPUtils.getInstance().put("IsLiveMode", mainResponse.data.IsLiveMode);
            SPUtils.getInstance().put("ParentFaceType", mainResponse.data.ParentFaceType);
            // Count -1 goes out before showWorkNumbers, which may post a count-less
            // ALBUM_TASK_COUNT for each type 10 item.
            MessageEvent albumTaskEvent = new MessageEvent(ALBUM_TASK_COUNT);
            albumTaskEvent.setMessageCount(-1);
            EventBus.getDefault().post(albumTaskEvent);
            //显示代办事宜
            showWorkNumbers(mainResponse.data.WorkNumbers);
            // Also picks the default child and writes defaultClassID, which loadClassAlbums reads
            // two steps later.
            saveLoginInfo(mainResponse.data.Ticket);
            // Both values are reset before scanning, so a refresh without type 6 or 9 items clears
            // them. Type 6 sets the count and end date; type 9 sets posterState, and hasPoster too
            // when a poster image is present. With several type 6 items the last wins: numbers 2
            // then 5 leave albumTaskCount at 5.
            albumTaskCount = 0;
            posterState = 0;
            if (mainResponse.data.WorkNumbers != null && mainResponse.data.WorkNumbers.size() > 0) {
                for (GetWorkNumbersResponse.WorkDetail workDetail : mainResponse.data.WorkNumbers) {
                    if (workDetail.Type == 6) {
                        albumTaskCount = workDetail.Number;
                        albumTaskEndDate = workDetail.AlbumTaskEndDate;
                    }
                    if (workDetail.Type == 9) {
                        posterState = 1;
                        if (!StringUtils.isEmpty(workDetail.PosterImg)) {
                            hasPoster = true;
                        }
                    }
                }
            }
            // Same as posterState != 1 || !hasPoster: the event is withheld only when a type 9
            // item was found and hasPoster is true.
            if (posterState != 1 || (posterState == 1 && !hasPoster)) {
                EventBus.getDefault().post(new MessageEvent(POSTER_STATE));
            }
            setupBanner(mainResponse);
            // Chat signature kept in shared static state for use outside this presenter.
            ChatSyncState.timUserSig = mainResponse.data.TimUserSig;
            // Continues the chain: menu, then the coupon or album dialogs and the class albums,
            // then album file limits and home statistics.
            loadMenu();

            // ExistPassword 0 shows a single-button dialog, with false as its third argument, that
            // leads to the password screen. Any other value posts the close-main-screen event
            // instead.
            if (userInfo.ExistPassword == 0) {
                activity.showOneButtonDialog("您未设置登录密码，请尽快修改", "修改", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.openActivity(ModifyPwdSureActivity.class);
                    }
                });
            } else {
                EventBus.getDefault().post(new MessageEvent(AppConstants.closeMainScreenMessage));
            }
        } else {
            // A non-200 home response stops the spinner and ends the chain; no later step is
            // started.
            getView().getRefreshLayout().setRefreshing(false);
            handleErrorCode(mainResponse.code, ErrorMessages.formatErrorMessage(mainResponse.code, mainResponse.msg != null ? mainResponse.msg : ResourceUtils.getString(R.string.error_cannot_get_info)));
        }
    }

    /**
     * 点击返回
     */
    private void onCancelMainLoad(LoadingDialog mDialog) {
        // Unsubscribes whatever request sits in subscription at that moment. Each chain step
        // overwrites that field, so this may cancel a later step instead of the home request.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 添加指示点
     */
    private void addIndicatorDot() {
        // Dots are appended in the same order as flipper pages, so dot i matches flipper child i,
        // which the animation listener in startBannerFlipping depends on. Each dot is 10dp square
        // with no margin and starts unselected; its look comes from the background set later.
        ImageView dot = new ImageView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ResourceUtils.dp2px(10),
                ResourceUtils.dp2px(10)
        );
        params.setMargins(0, 0, 0, 0);
        dot.setLayoutParams(params);
        dot.setSelected(false);
        getView().getIndicatorLayout().addView(dot);
    }

    private void onBannerClick(List<BannerItem> ads, View view, com.xuexiang.xui.widget.banner.widget.banner.BannerItem bannerItem, int position) {
        // Looks up the app-side item by position in adImages, which setupBanner builds in the same
        // order as the displayed items, because only that item carries the AdImgInfosBean.
        BannerItem item = ads.get(position);
        if (item != null) {
            // Type 2 items open through openBannerTarget. The tracking name ends with CreateTime
            // reformatted from yyyy-MM-dd HH:mm:ss to yyyyMMdd, or with a bare underscore when
            // CreateTime is empty.
            if (item.getType() == 2) {
                //打开新闻详情
                openBannerTarget(item.getBean());
                if (!StringUtils.isEmpty(item.getBean().CreateTime)) {
                    Date temp = TimeUtils.string2Date(item.getBean().CreateTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                    String CreateTime = TimeUtils.date2String(temp, new SimpleDateFormat("yyyyMMdd"));
                    trackEvent("APP_消息_官方资讯_" + item.getTitle() + "_" + CreateTime);
                } else {
                    trackEvent("APP_消息_官方资讯_" + item.getTitle() + "_");
                }
            } else {
                // Any other type uses the bean's Uri. An address starting with http, which also
                // covers https, opens in the web view with the bar hidden. Any other Uri is a menu
                // code handled by the switch below, and an empty Uri does nothing.
                String baseUri = item.getBean().Uri;
                if (!StringUtils.isEmpty(baseUri)) {
                    if (baseUri.startsWith("http")) {
                        WebViewNavigator.openWebPageHideBar(activity, baseUri);
                        if (!StringUtils.isEmpty(item.getBean().CreateTime)) {
                            Date temp = TimeUtils.string2Date(item.getBean().CreateTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                            String CreateTime = TimeUtils.date2String(temp, new SimpleDateFormat("yyyyMMdd"));
                            trackEvent("APP_校园_官方资讯_" + item.getTitle() + "_" + CreateTime);
                        } else {
                            trackEvent("APP_校园_官方资讯_" + item.getTitle() + "_");
                        }
                    } else {
                        Intent intent = null;
                        // Each code either builds an intent, started further down, or opens a page
                        // at once through WebViewNavigator. An unknown code builds nothing, so the
                        // click is ignored.
                        switch (baseUri) {
                            case "25":
                                WebViewNavigator.openParentHome(activity, false, false);
                                break;
                            case "5":
                                intent = new Intent(activity, MyFamilyMainActivity.class);
                                break;
                            case "6":
                                intent = new Intent(activity, FeederRecordActivity.class);
                                break;
                            case "8":
                                // 调用 WebViewNavigator 方法请假
                                WebViewNavigator.openLeaveIndex(activity);
                                break;
                            case "9":
                                intent = new Intent(activity, AppointmentAddMainActivity.class);
                                break;
                            case "-1":
                                intent = new Intent(activity, MenuManageActivity.class);
                                break;
                            case "10":
                                // 调用 WebViewNavigator 方法开药
                                WebViewNavigator.openMedicine(activity, false);
                                break;
                            case "20":
                            // Codes 20 and 11 open the same in-and-out record screen.
                            case "11":
                                intent = new Intent(activity, BabyInOutRecordMainActivity.class);
                                break;
                            case "12":
                                intent = new Intent(activity, ChatGroupListActivity.class);
                                break;
                            case "13":
                                intent = new Intent(activity, SchoolNoticeListMainActivity.class);
                                intent.putExtra("type", 1);
                                break;
                            case "14":
                                intent = new Intent(activity, ClassNoticeListMainActivity.class);
                                intent.putExtra("type", 2);
                                break;
                            case "15":
                                // A saved MealType of 0 opens the standard cookbook screen; any
                                // other value opens the other variant.
                                if (SPUtils.getInstance().getInt("MealType") == 0) {
                                    intent = new Intent(activity, CookBookShowActivity.class);
                                } else {
                                    intent = new Intent(activity, CookBookShowDLActivity.class);
                                }
                                break;
                            case "16":
                                // Unless OnLiveEnable is 1, only a toast appears and intent stays
                                // null, so nothing is started or tracked.
                                if (SPUtils.getInstance().getInt("OnLiveEnable") == 1) {
                                    intent = new Intent(activity, VideoClassroomActivity.class);
                                } else {
                                    activity.showToast("学校未开通在线课堂");
                                }
                                break;
                            case "17":
                                intent = new Intent(activity, SchoolPaymentActivity.class);
                                break;
                            case "18":
                                intent = new Intent(activity, SurveyTaskRecycleViewMainActivity.class);
                                break;
                            case "19":
                                intent = new Intent(activity, MyOrderLogsActivity.class);
                                break;
                            case "26":
                                // 调用 WebViewNavigator 方法Cmsc
                                WebViewNavigator.openCmscHome(activity);
                                break;
                            case "21":
                                intent = new Intent(activity, BabyAttendanceActivity.class);
                                break;
                            case "22":
                                intent = new Intent(activity, BindStudentMainActivity.class);
                                break;
                            case "23":
                                intent = new Intent(activity, LessonPlanMainActivity.class);
                                break;
                            case "24":
                                intent = new Intent(activity, SchoolIntroducDetailActivity.class);
                                break;
                            case "27":
                                // 调用 WebViewNavigator 方法成长评价
                                WebViewNavigator.openAppraise(activity);
                                break;
                            case "28":
                                // 调用 WebViewNavigator 方法入园体检
                                WebViewNavigator.openObservation(activity);
                                break;
                            case "29":
                                // 调用 WebViewNavigator 方法电子档案
                                WebViewNavigator.openArchives(activity);
                                break;

                        }
                        // Only intent-based codes are tracked, with the banner event and today's
                        // date as yyyyMMdd. Pages opened through WebViewNavigator are not tracked
                        // here.
                        if (activity != null) {
                            if (intent != null) {
                                String currentTime = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd"));
                                trackEvent("APP_校园_banner_" + item.getTitle() + "_" + currentTime);
                                activity.startActivity(intent);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds two parallel lists from the same AdImgInfos entries: adImages keeps the bean for
     * click handling, and ads is what the banner shows. Index i in both refers to the same entry,
     * so the click listener can map the displayed position back. A missing or empty AdImgInfos
     * leaves the banner untouched.
     */
    private void setupBanner(MainResponse mainResponse) {
        if (getView() == null) return;
        if (mainResponse != null && mainResponse.data != null && mainResponse.data.AdImgInfos != null && mainResponse.data.AdImgInfos.size() != 0) {
            List<BannerItem> adImages = new ArrayList<>();
            List<com.xuexiang.xui.widget.banner.widget.banner.BannerItem> ads = new ArrayList<>();
            for (AdImgInfosBean bean : mainResponse.data.AdImgInfos) {
                BannerItem item = new BannerItem();
                item.setImageUrl(GlideUtils.buildImageUrl(bean.ImgUri, 0));
                item.setBean(bean);
                item.setTitle(bean.Title);
                item.setType(bean.Type);
                adImages.add(item);
                com.xuexiang.xui.widget.banner.widget.banner.BannerItem rollItem = new com.xuexiang.xui.widget.banner.widget.banner.BannerItem();
                rollItem.setImgUrl(GlideUtils.buildImageUrl(bean.ImgUri, 0));
                // The displayed title drops every occurrence of 000. The click-side item keeps the
                // raw title, so tracking names include it.
                rollItem.setTitle(bean.Title.replace("000", ""));
                ads.add(rollItem);
            }
            // Starts scrolling at once, with DepthTransformer as the page-change effect.
            getView().getBanner().setSource(ads).setTransformerClass(DepthTransformer.class).startScroll();
            getView().getBanner().setOnItemClickListener((view, bannerItem, position) -> onBannerClick(adImages, view, bannerItem, position));
        }
    }

    /**
     * Rebuilds the to-do flipper from scratch. Pages and dots are both cleared first so their
     * counts stay equal. Each item gets one inflated page, a row click handler and a dot, and then
     * flipping is reconfigured. An empty or null list instead shows one placeholder page with no
     * dot, and startBannerFlipping is not called.
     */
    private void showWorkNumbers(ArrayList<GetWorkNumbersResponse.WorkDetail> WorkNumbers) {
        getView().getWorkFlipper().removeAllViews();
        getView().getIndicatorLayout().removeAllViews();
        if (WorkNumbers != null && WorkNumbers.size() > 0) {
            for (GetWorkNumbersResponse.WorkDetail item : WorkNumbers) {
                //逐个添加元素
                View view = activity.getLayoutInflater().inflate(R.layout.item_main_page_banner, null);
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                CountDownTimerTextView tvSubTitle = view.findViewById(R.id.tvSubTitle);
                TextView btnDetail = view.findViewById(R.id.btnDetail);
                // Made visible for every item; only types 7, 10, 11 and 12 give the button its own
                // text and listener here.
                btnDetail.setVisibility(View.VISIBLE);
                // Types 1 to 5 and 8 only set texts from Number; the other types also drive
                // dialogs, popups or events. A type outside 1 to 12 keeps the layout's default
                // texts but still gets a click handler and a dot.
                switch (item.Type) {
                    case 1:
                        tvTitle.setText("亲子任务");
                        tvSubTitle.setText("您有" + item.Number + "条新的亲子任务待处理。");
                        break;
                    case 2:
                        tvTitle.setText("校园缴费");
                        tvSubTitle.setText("您有" + item.Number + "条新的校园缴费待处理。");
                        break;
                    case 3:
                        tvTitle.setText("预约申请");
                        tvSubTitle.setText("您有" + item.Number + "条新的预约申请待处理。");
                        break;
                    case 4:
                        tvTitle.setText("校园公告");
                        tvSubTitle.setText("您有" + item.Number + "条新的校园公告，请查看。");
                        break;
                    case 5:
                        tvTitle.setText("班级通知");
                        tvSubTitle.setText("您有" + item.Number + "条新的班级通知，请查看。");
                        break;
                    case 6:
                        tvTitle.setText("团购相册");
                        // The saved schoolType 3 picks one subtitle wording; any other value picks
                        // the other.
                        tvSubTitle.setText(SPUtils.getInstance().getInt("schoolType") == 3 ? "您的宝贝有新的团购相册定制啦！" : "您的宝宝有新的团购相册定制啦！");
                        // Sets the counter that onMainDataLoaded resets and recomputes right after
                        // this method returns. The dialog shows here only while the count is
                        // positive, and only once per presenter because of dialogShownFlag.
                        albumTaskCount = item.Number;
                        if (albumTaskCount > 0 && !dialogShownFlag) {
                            dialogShownFlag = true;
                            // 创建并显示对话框
                            if (dialog == null) {
                                // Created lazily and kept, so showAlbumTaskDialog later reuses
                                // this instance with this confirm handler.
                                dialogBuilder = new GroupBuyDialog.Builder(activity);
                                dialog = dialogBuilder.create((view1) -> onAlbumTipConfirm(view1));
                            }
                            dialog.show();
                        }
                        break;
                    case 7:
                        tvTitle.setText("优惠券");
                        // CouponState 0 offers claiming: red outline, and parent home opens with
                        // its first flag true. Any other state offers use: blue outline, flag
                        // false. Both log the same event.
                        if (item.CouponState == 0) {
                            btnDetail.setText("立即领取");
                            btnDetail.setBackgroundResource(R.drawable.corner_dialog_red_hollow_corner_bg);
                            btnDetail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    WebViewNavigator.openParentHome(activity, true, false);
                                    trackEvent("APP_校园_待办事宜_相册优惠券");
                                }
                            });
                        } else {
                            btnDetail.setText("立即使用");
                            btnDetail.setBackgroundResource(R.drawable.corner_dialog_blue_hollow_corner_bg);
                            btnDetail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    WebViewNavigator.openParentHome(activity, false, false);
                                    trackEvent("APP_校园_待办事宜_相册优惠券");
                                }
                            });
                        }
                        // CouponCountdownSeconds is passed to setCountDownMillis as is, and the
                        // countdown starts right away.
                        tvSubTitle.setCountDownMillis(item.CouponCountdownSeconds);
                        tvSubTitle.startCountDown();
                        break;
                    case 8:
                        tvTitle.setText("系统回复");
                        tvSubTitle.setText("您有" + item.Number + "条新的客服消息，请查看。");
                        break;
                    case 9:
                        tvTitle.setText("生日礼物");
                        tvSubTitle.setText("祝宝贝生日快乐，快查收您的礼物吧！");
                        // The popup appears only with a non-empty PosterImg, the same test
                        // onMainDataLoaded uses for hasPoster. Its view button dismisses it,
                        // clears the field and opens the album preview for item.Id.
                        if (!StringUtils.isEmpty(item.PosterImg)) {
                            //显示海报弹窗
                            picturePopup = new CustomMainPictureFragment(item.PosterImg, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //显示蒙层详情
                                    picturePopup.dismiss();
                                    picturePopup = null;
                                    trackEvent("APP_首页_生日相册弹窗_点击查看");
                                    WebViewNavigator.openAlbumPreview(activity, item.Id);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    trackEvent("APP_首页_生日相册弹窗_点击关闭");
                                    picturePopup.dismiss();
                                }
                            });
                            picturePopup.show(activity.getSupportFragmentManager(), "customAlbumMadeTip");
                        }
                        break;
                    case 10:
                        tvTitle.setText("照片书定制");
                        tvSubTitle.setText("您有相册待制作，请前往。");
                        btnDetail.setText("立即制作");
                        btnDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WebViewNavigator.openToBeCompleted(activity);
                            }
                        });
                        // Posted without a message count, after the -1 count posted earlier in
                        // onMainDataLoaded.
                        EventBus.getDefault().post(new MessageEvent(ALBUM_TASK_COUNT));
                        break;
                    case 11:
                        tvTitle.setText("账单通知");
                        tvSubTitle.setText("您有新的账单通知，请查收。");
                        btnDetail.setText("立即查看");
                        btnDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WebViewNavigator.openBill(activity);
                            }
                        });
                        break;
                    case 12:
                        tvTitle.setText("幼儿成长测");
                        tvSubTitle.setText("您有新的成长测需点评，请点评");
                        btnDetail.setText("去完成");
                        btnDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WebViewNavigator.openAppraise(activity);
                            }
                        });
                        break;
                }
                RelativeLayout layoutWorkItem = view.findViewById(R.id.layoutWorkItem);
                // The whole row opens the target for this item's type through onWorkItemClick,
                // with the item captured per row.
                layoutWorkItem.setOnClickListener((view1) -> onWorkItemClick(item, view1));
                getView().getWorkFlipper().addView(view);
                // Adding one dot per page keeps dot and page indexes aligned.
                addIndicatorDot();
            }
            startBannerFlipping();
        } else {
            // Placeholder page with a neutral title and a no-unread text; the detail button is
            // hidden.
            View view = activity.getLayoutInflater().inflate(R.layout.item_main_page_banner, null);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            TextView tvSubTitle = view.findViewById(R.id.tvSubTitle);
            TextView btnDetail = view.findViewById(R.id.btnDetail);
            tvTitle.setText("待办事宜");
            tvSubTitle.setText("暂无未读消息");
            btnDetail.setVisibility(View.GONE);
            getView().getWorkFlipper().addView(view);
        }
    }

    /**
     * Confirm handler for the dialog created in showWorkNumbers; it does the same as
     * onAlbumTipClose.
     */
    private void onAlbumTipConfirm(View view) {
        dialog.dismiss();
        WebViewNavigator.openTeamAlbum(activity);
    }

    private void onWorkItemClick(GetWorkNumbersResponse.WorkDetail item, View view) {
        // Maps the item type to a target. Types 1 to 5 and 8 build an intent; the others open
        // through WebViewNavigator at once. Only intent targets get the generic to-do tracking
        // event below. Types 6, 7 and 9 log their own events, types 10 to 12 log none, and unknown
        // types do nothing.
        Intent intent = null;
        Bundle bundle = new Bundle();
        switch (item.Type) {
            case 1:
                intent = new Intent(activity, SurveyTaskRecycleViewMainActivity.class);
                // The bundle is empty and is attached only for type 1.
                intent.putExtras(bundle);
                break;
            case 2:
                intent = new Intent(activity, SchoolPaymentActivity.class);
                break;
            case 3:
                intent = new Intent(activity, AppointmentRecordMainActivity.class);
                break;
            case 4:
                intent = new Intent(activity, SchoolNoticeListMainActivity.class);
                intent.putExtra("type", 1);
                break;
            case 5:
                intent = new Intent(activity, ClassNoticeListMainActivity.class);
                intent.putExtra("type", 2);
                break;
            case 6:
                WebViewNavigator.openTeamAlbum(activity);
                trackEvent("APP_校园_待办事宜_相册优惠券");
                break;
            case 7:
                // 调用 WebViewNavigator 方法优惠券
                WebViewNavigator.openParentHome(activity, true, false);
                trackEvent("APP_校园_待办事宜_相册优惠券");
                break;
            case 8:
                intent = new Intent(activity, ReplyRecordActivity.class);
                break;
            case 9:
                // Opens the preview for this item's Id, the same target as the birthday poster
                // popup.
                WebViewNavigator.openAlbumPreview(activity,item.Id);
                trackEvent("APP_首页_待办事宜_生日相册");
                break;
            case 10:
                // 调用 WebViewNavigator 方法相册待制作
                WebViewNavigator.openToBeCompleted(activity);
                break;
            case 11:
                WebViewNavigator.openBill(activity);
                break;
            case 12:
                // 调用 WebViewNavigator 方法成长评价
                WebViewNavigator.openAppraise(activity);
                break;
        }
        if (intent != null) {
            trackEvent("APP_校园_待办事宜");
            activity.startActivity(intent);
        }
    }

    private void openBannerTarget(AdImgInfosBean bean) {
        // A null bean opens nothing.
        if (bean == null) {
            return;
        }
        // Type 2 starts two activities in one call: the notification list, with noticeType 4,
        // underneath and a detail screen on top, so going back from the detail lands on the list.
        // With an empty Uri, the native detail screen needs a NoticeId, and nothing opens when
        // both are empty. A non-empty Uri opens the web view instead.
        if (bean.Type == 2) {
            Intent intent = new Intent(activity, NotificationListActivity.class);
            intent.putExtra("noticeType", 4);
            Intent noticeDetailIntent = null;
            if (StringUtils.isEmpty(bean.Uri)) {
                if (StringUtils.isEmpty(bean.NoticeId)) {
                    return;
                }
                noticeDetailIntent = new Intent(activity, NoticeDetailMainActivity.class);
                Bundle bundle = new Bundle();
                // Empty or null strings are replaced with empty strings, so the detail screen
                // receives empty extras rather than null.
                bundle.putString("noticeId", StringUtils.isEmpty(bean.NoticeId) ? "" : bean.NoticeId);
                bundle.putString("title", StringUtils.isEmpty(bean.Title) ? "" : bean.Title);
                bundle.putInt("type_notice", 4);
                noticeDetailIntent.putExtras(bundle);
                noticeDetailIntent.putExtra("isBanner", true);
            } else {
                noticeDetailIntent = new Intent(activity, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", bean.Uri);
                bundle.putString("title", "童趣宝贝");
                bundle.putString("title2", bean.Title);
                // Both noticeId and msgId carry NoticeId; posterImg carries ImgPath.
                bundle.putInt("type_notice", 4);
                bundle.putString("noticeId", StringUtils.isEmpty(bean.NoticeId) ? "" : bean.NoticeId);
                bundle.putString("msgId", StringUtils.isEmpty(bean.NoticeId) ? "" : bean.NoticeId);
                bundle.putString("posterImg", StringUtils.isEmpty(bean.ImgPath) ? "" : bean.ImgPath);
                noticeDetailIntent.putExtras(bundle);
                noticeDetailIntent.putExtra("isBanner", true);
            }
            activity.startActivities(new Intent[]{intent, noticeDetailIntent});
        } else {
            //跳转至webview
            Intent webViewIntent = new Intent(activity, WebViewActivity.class);
            // Other types go straight to the web view with the same extras and no list underneath.
            Bundle bundle = new Bundle();
            bundle.putString("url", bean.Uri);
            bundle.putString("title", "童趣宝贝");
            bundle.putString("title2", bean.Title);
            bundle.putInt("type_notice", 4);
            bundle.putString("noticeId", StringUtils.isEmpty(bean.NoticeId) ? "" : bean.NoticeId);
            bundle.putString("msgId", StringUtils.isEmpty(bean.NoticeId) ? "" : bean.NoticeId);
            bundle.putString("posterImg", StringUtils.isEmpty(bean.ImgPath) ? "" : bean.ImgPath);
            webViewIntent.putExtras(bundle);
            webViewIntent.putExtra("isBanner", true);
            activity.startActivity(webViewIntent);
        }
    }

    /**
     * Button handler of the not-enabled dialog in onBusTerminalLoaded; it closes the loading
     * dialog.
     */
    private void onBusTipConfirm(View view) {
        activity.hideLoading();
    }

    /**
     * 刷新失败
     */
    private void onMainLoadError(Throwable e) {
        // Error handler of the home request from loadMainPage. It stops the spinner and ends the
        // chain, so the menu, albums and statistics are not loaded.
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleError(e);  // 使用基类的统一错误处理
    }

    /**
     * 待办事宜轮播及指示点切换
     */
    private void startBannerFlipping() {
        // Stops a running flip before setting the in and out animations and a 3000 ms interval.
        // Flipping restarts only with more than one dot, so a single to-do page stays still.
        if (getView().getWorkFlipper().isFlipping()) {
            getView().getWorkFlipper().stopFlipping();
            getView().getWorkFlipper().setAnimation(null);
        }
        getView().getWorkFlipper().setInAnimation(activity, R.anim.flipper_in);
        getView().getWorkFlipper().setOutAnimation(activity, R.anim.flipper_out);
        getView().getWorkFlipper().setFlipInterval(3000);
        if (getView().getIndicatorLayout().getChildCount() > 1) {
            getView().getWorkFlipper().startFlipping();
        }
        // Attached to the in-animation, so it fires whenever a page enters. On each start the dot
        // at getDisplayedChild gets home_bg_2 and every other dot gets home_bg. With three pages
        // and child 1 displayed, dot 1 gets home_bg_2 and dots 0 and 2 get home_bg.
        getView().getWorkFlipper().getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            private void selectDot(int index) {
                // Checks the view, the layout and the child before casting, so a detached screen
                // or a missing dot is skipped.
                if (HomePresenter.this.getView() != null && HomePresenter.this.getView().getIndicatorLayout() != null && HomePresenter.this.getView().getIndicatorLayout().getChildAt(index) != null) {
                    ((ImageView) HomePresenter.this.getView().getIndicatorLayout().getChildAt(index)).setBackgroundResource(R.drawable.home_bg_2);
                }
            }

            private void selectDotDelayed(int index) {
                // Each change is posted to the main handler with a 500 ms delay, so it runs on the
                // UI thread even though onAnimationStart requests it from a new thread.
                BaseApp.getMainHandler().postDelayed(() -> selectDot(index), 500L);
            }

            private void unselectDot(int index) {
                if (HomePresenter.this.getView() != null && HomePresenter.this.getView().getIndicatorLayout() != null && HomePresenter.this.getView().getIndicatorLayout().getChildAt(index) != null) {
                    ((ImageView) HomePresenter.this.getView().getIndicatorLayout().getChildAt(index)).setBackgroundResource(R.drawable.home_bg);
                }
            }

            private void unselectDotDelayed(int index) {
                BaseApp.getMainHandler().postDelayed(() -> unselectDot(index), 500L);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // Loops over the dots and starts one new thread per dot; each thread only posts
                // the delayed update.
                for (int i = 0; i < HomePresenter.this.getView().getIndicatorLayout().getChildCount(); i++) {
                    if (i == HomePresenter.this.getView().getWorkFlipper().getDisplayedChild()) {
                        int index = i;
                        new Thread(() -> selectDotDelayed(index)).start();
                    } else {
                        int index = i;
                        new Thread(() -> unselectDotDelayed(index)).start();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 绑定标签
     */
    public void saveLoginInfo(String Ticket) {

        //保存用户信息到本地
        if (userInfo != null) {
            // Saves the user fields, with empty strings for null text, so other screens can read
            // them from SPUtils. The schoolId stored here may be overwritten below by the chosen
            // child's SchoolId.
            SPUtils.getInstance().put("trueName", userInfo.TRUENAME != null ? userInfo.TRUENAME : "");
            SPUtils.getInstance().put("schoolId", userInfo.SCHOOL_ID != null ? userInfo.SCHOOL_ID : "");
            SPUtils.getInstance().put("userHeadImageUrl", userInfo.HEADIMGURL != null ? userInfo.HEADIMGURL : "");
            SPUtils.getInstance().put("userPhoneNum", userInfo.CELLPHONE != null ? userInfo.CELLPHONE : "");
            // OnLiveEnable and MealType are read back by onBannerClick for codes 16 and 15.
            SPUtils.getInstance().put("OnLiveEnable", userInfo.OnLiveEnable);
            SPUtils.getInstance().put("MealType", userInfo.MealType);
            SPUtils.getInstance().put("InfoType", userInfo.InfoType);
            // MaxPersonCount is copied into AppConstants.maxPickUpPersons.
            AppConstants.maxPickUpPersons = userInfo.MaxPersonCount;
            // Binds USER_ID as the push alias. Both callbacks are empty, so a failed binding goes
            // unnoticed.
            CommonCallback listener = new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    // 绑定成功
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    // 绑定失败
                }
            };
            PushServiceFactory.getCloudPushService().addAlias(userInfo.USER_ID, listener);
            // aliasSet starts fresh on each call, while tagList is only ever appended to in this
            // method; the full tagList is bound at the end.
            aliasSet = new HashSet<>();
            aliasSet.add(userInfo.SCHOOL_ID);
            tagList.add(userInfo.SCHOOL_ID);
            // Picks the environment tag by comparing webBaseUrl with one fixed address; any other
            // base URL gets the test tag.
            if (AppConstants.webBaseUrl.equals("https://www.kidsapp.example/")) {
                aliasSet.add("kidsapp");
                tagList.add("kidsapp");
            } else {
                aliasSet.add("testkidsapp");
                tagList.add("testkidsapp");
            }
            // Adds the phone number to crash reports as user data.
            CrashReport.putUserData(activity, "CELLPHONE", userInfo.CELLPHONE);
        }
        // With one student, that student always becomes the default and studentCount is 1. With
        // several students, studentCount is the count. With none, it is 0.
        if (students != null && students.size() == 1) {//如果只有一个小孩  首页直接显示当前小孩
            AppConstants.studentCount = 1;
            SPUtils.getInstance().put("defaultBabyID", students.get(0).STUDENT_ID != null ? students.get(0).STUDENT_ID : "");
            SPUtils.getInstance().put("defaultBusID", students.get(0).BusId != null ? students.get(0).BusId : "");
            SPUtils.getInstance().put("defaultBabyName", students.get(0).STUDENTNAME != null ? students.get(0).STUDENTNAME : "");
            SPUtils.getInstance().put("defaultBabyRelation", students.get(0).Relation != null ? students.get(0).Relation : "");
            SPUtils.getInstance().put("defaultClassID", students.get(0).CLASS_ID != null ? students.get(0).CLASS_ID : "");
            SPUtils.getInstance().put("defaultClassNAME", students.get(0).CLASSNAME != null ? students.get(0).CLASSNAME : "");
            SPUtils.getInstance().put("modelId", students.get(0).MODEL_ID != null ? students.get(0).MODEL_ID : "");
            SPUtils.getInstance().put("defaultBabyHeadImageHead", students.get(0).IMGPATH != null ? students.get(0).IMGPATH : "");
            SPUtils.getInstance().put("schoolName", students.get(0).SchoolName != null ? students.get(0).SchoolName : "");

            // The ticket is saved under the cookie header key only when it is non-empty and the
            // child has a SchoolId; otherwise the earlier cookie stays.
            if (!StringUtils.isEmpty(Ticket) && students.get(0).SchoolId != null) {
                SPUtils.getInstance().put(AppConstants.cookieHeaderKey, Ticket);
            }
            // Overwrites the schoolId saved from userInfo above with the child's SchoolId, or with
            // an empty string.
            SPUtils.getInstance().put("schoolId", students.get(0).SchoolId != null ? students.get(0).SchoolId : "");
            GlideUtils.getInstance().loadImageWithOptions(activity, GlideUtils.buildImageUrl(students.get(0).IMGPATH,0), 1, 0, getView().getBabyAvatar(), R.drawable.emotion_default_loading);
            // STATUS 0 hides the status banner; 1 and 2 show graduated or transferred text. Any
            // other value leaves the banner as it was.
            if (students.get(0).STATUS == 0) {
                getView().getStatusLayout().setVisibility(View.GONE);
            } else if (students.get(0).STATUS == 1) {
                getView().getStatusLayout().setVisibility(View.VISIBLE);
                getView().getStatusText().setText("宝贝已毕业");
            } else if (students.get(0).STATUS == 2) {
                getView().getStatusLayout().setVisibility(View.VISIBLE);
                getView().getStatusText().setText("宝贝已转学");
            }
            tagList.add(students.get(0).CLASS_ID != null ? students.get(0).CLASS_ID : "");
            aliasSet.add(students.get(0).CLASS_ID != null ? students.get(0).CLASS_ID : "");
            if (AppConstants.webBaseUrl.equals("https://www.kidsapp.example/")) {
                aliasSet.add("kidsapp");
                tagList.add("kidsapp");
            } else {
                aliasSet.add("kidsapp_test");
                tagList.add("kidsapp_test");
            }

            // The label is read back from SPUtils: a child named A in class B shows as A(B).
            getView().getBabyNameText().setText(SPUtils.getInstance().getString("defaultBabyName") + "(" + SPUtils.getInstance().getString("defaultClassNAME") + ")");
        } else {
            // With several children, every CLASS_ID becomes a tag, and the saved defaultBabyID
            // decides which child is shown.
            if (students != null && students.size() > 1) {//如果有多个小孩
                AppConstants.studentCount = students.size();
                for (StudentInfo studentInfo : students) {
                    aliasSet.add(studentInfo.CLASS_ID != null ? studentInfo.CLASS_ID : "");
                    tagList.add(studentInfo.CLASS_ID != null ? studentInfo.CLASS_ID : "");
                }
                if (AppConstants.webBaseUrl.equals("https://www.kidsapp.example/")) {
                    aliasSet.add("kidsapp");
                    tagList.add("kidsapp");
                } else {
                    aliasSet.add("kidsapp_test");
                    tagList.add("kidsapp_test");
                }
                boolean chooseStudent = false;
                //如果没有已选中的孩子  则选中第一个
                String choooseStudentId = SPUtils.getInstance().getString("defaultBabyID");
                // No saved choice yet, so the first child becomes the default.
                if (StringUtils.isEmpty(choooseStudentId)) {
                    GlideUtils.getInstance().loadImageWithOptions(activity, GlideUtils.buildImageUrl(students.get(0).IMGPATH,0), 1, 0, getView().getBabyAvatar(), R.drawable.emotion_default_loading);
                    SPUtils.getInstance().put("defaultBabyID", students.get(0).STUDENT_ID != null ? students.get(0).STUDENT_ID : "");
                    SPUtils.getInstance().put("defaultBusID", students.get(0).BusId != null ? students.get(0).BusId : "");
                    SPUtils.getInstance().put("defaultBabyName", students.get(0).STUDENTNAME != null ? students.get(0).STUDENTNAME : "");
                    SPUtils.getInstance().put("defaultBabyRelation", students.get(0).Relation != null ? students.get(0).Relation : "");
                    SPUtils.getInstance().put("defaultClassID", students.get(0).CLASS_ID != null ? students.get(0).CLASS_ID : "");
                    SPUtils.getInstance().put("defaultClassNAME", students.get(0).CLASSNAME != null ? students.get(0).CLASSNAME : "");
                    SPUtils.getInstance().put("modelId", students.get(0).MODEL_ID != null ? students.get(0).MODEL_ID : "");
                    SPUtils.getInstance().put("defaultBabyHeadImageHead", students.get(0).IMGPATH != null ? students.get(0).IMGPATH : "");
                    SPUtils.getInstance().put("schoolName", students.get(0).SchoolName != null ? students.get(0).SchoolName : "");
                    if (!StringUtils.isEmpty(Ticket) && students.get(0).SchoolId != null) {
                        SPUtils.getInstance().put(AppConstants.cookieHeaderKey, Ticket);
                    }
                    SPUtils.getInstance().put("schoolId", students.get(0).SchoolId != null ? students.get(0).SchoolId : "");
                    if (students.get(0).STATUS == 0) {
                        getView().getStatusLayout().setVisibility(View.GONE);
                    } else if (students.get(0).STATUS == 1) {
                        getView().getStatusLayout().setVisibility(View.VISIBLE);
                        getView().getStatusText().setText("宝贝已毕业");
                    } else if (students.get(0).STATUS == 2) {
                        getView().getStatusLayout().setVisibility(View.VISIBLE);
                        getView().getStatusText().setText("宝贝已转学");
                    }
                } else {//找到之前选中的孩子
                    // The loop does not break, so if IDs repeat, the last match is applied.
                    for (StudentInfo studentInfo : students) {
                        if (studentInfo.STUDENT_ID.equals(choooseStudentId)) {
                            chooseStudent = true;
                            GlideUtils.getInstance().loadImageWithOptions(activity, GlideUtils.buildImageUrl(studentInfo.IMGPATH,0), 1, 0, getView().getBabyAvatar(), R.drawable.emotion_default_loading);
                            SPUtils.getInstance().put("defaultBabyID", studentInfo.STUDENT_ID != null ? studentInfo.STUDENT_ID : "");
                            SPUtils.getInstance().put("defaultBusID", studentInfo.BusId != null ? studentInfo.BusId : "");
                            SPUtils.getInstance().put("defaultBabyName", studentInfo.STUDENTNAME != null ? studentInfo.STUDENTNAME : "");
                            SPUtils.getInstance().put("defaultBabyRelation", studentInfo.Relation != null ? studentInfo.Relation : "");
                            SPUtils.getInstance().put("defaultClassID", studentInfo.CLASS_ID != null ? studentInfo.CLASS_ID : "");
                            SPUtils.getInstance().put("defaultClassNAME", studentInfo.CLASSNAME != null ? studentInfo.CLASSNAME : "");
                            SPUtils.getInstance().put("modelId", studentInfo.MODEL_ID != null ? studentInfo.MODEL_ID : "");
                            SPUtils.getInstance().put("defaultBabyHeadImageHead", studentInfo.IMGPATH != null ? studentInfo.IMGPATH : "");
                            SPUtils.getInstance().put("schoolName", studentInfo.SchoolName != null ? studentInfo.SchoolName : "");
                            if (!StringUtils.isEmpty(Ticket) && studentInfo.SchoolId != null) {
                                SPUtils.getInstance().put(AppConstants.cookieHeaderKey, Ticket);
                            }
                            SPUtils.getInstance().put("schoolId", studentInfo.SchoolId != null ? studentInfo.SchoolId : "");
                            if (studentInfo.STATUS == 0) {
                                getView().getStatusLayout().setVisibility(View.GONE);
                            } else if (studentInfo.STATUS == 1) {
                                getView().getStatusLayout().setVisibility(View.VISIBLE);
                                getView().getStatusText().setText("宝贝已毕业");
                            } else if (studentInfo.STATUS == 2) {
                                getView().getStatusLayout().setVisibility(View.VISIBLE);
                                getView().getStatusText().setText("宝贝已转学");
                            }
                        }
                    }
                    //如果选中的小孩不在列表中出现  则直接显示列表中的第一个小孩
                    if (!chooseStudent) {
                        SPUtils.getInstance().put("defaultBabyID", students.get(0).STUDENT_ID != null ? students.get(0).STUDENT_ID : "");
                        SPUtils.getInstance().put("defaultBusID", students.get(0).BusId != null ? students.get(0).BusId : "");
                        SPUtils.getInstance().put("defaultBabyName", students.get(0).STUDENTNAME != null ? students.get(0).STUDENTNAME : "");
                        SPUtils.getInstance().put("defaultClassNAME", students.get(0).CLASSNAME != null ? students.get(0).CLASSNAME : "");
                        SPUtils.getInstance().put("defaultClassID", students.get(0).CLASS_ID != null ? students.get(0).CLASS_ID : "");
                        SPUtils.getInstance().put("defaultBabyRelation", students.get(0).Relation != null ? students.get(0).Relation : "");
                        SPUtils.getInstance().put("modelId", students.get(0).MODEL_ID != null ? students.get(0).MODEL_ID : "");
                        SPUtils.getInstance().put("defaultBabyHeadImageHead", students.get(0).IMGPATH != null ? students.get(0).IMGPATH : "");
                        SPUtils.getInstance().put("schoolName", students.get(0).SchoolName != null ? students.get(0).SchoolName : "");
                        if (!StringUtils.isEmpty(Ticket) && students.get(0).SchoolId != null) {
                            SPUtils.getInstance().put(AppConstants.cookieHeaderKey, Ticket);
                        }
                        SPUtils.getInstance().put("schoolId", students.get(0).SchoolId != null ? students.get(0).SchoolId : "");
                        GlideUtils.getInstance().loadImageWithOptions(activity, GlideUtils.buildImageUrl(students.get(0).IMGPATH,0), 1, 0, getView().getBabyAvatar(), R.drawable.emotion_default_loading);
                        if (students.get(0).STATUS == 0) {
                            getView().getStatusLayout().setVisibility(View.GONE);
                        } else if (students.get(0).STATUS == 1) {
                            getView().getStatusLayout().setVisibility(View.VISIBLE);
                            getView().getStatusText().setText("宝贝已毕业");
                        } else if (students.get(0).STATUS == 2) {
                            getView().getStatusLayout().setVisibility(View.VISIBLE);
                            getView().getStatusText().setText("宝贝已转学");
                        }
                    }
                }

                getView().getBabyNameText().setText(SPUtils.getInstance().getString("defaultBabyName") + "(" + SPUtils.getInstance().getString("defaultClassNAME") + ")");
            } else {//小孩数量为0
                // With no children only the count is reset. The saved default child and class
                // prefs stay, so loadClassAlbums still uses the earlier defaultClassID.
                AppConstants.studentCount = 0;
            }
        }
        // All collected tags are bound in one call with target 1 and no alias; the results are
        // ignored.
        PushServiceFactory.getCloudPushService().bindTag(1, tagList.toArray(new String[0]), null, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
            }
            @Override
            public void onFailed(String code, String desc) {
            }
        });
    }

    public ArrayList<StudentInfo> getStudents() {
        return students;
    }

    /**
     * Starts a refresh. The request uses the defaultBabyID saved before this call; saveLoginInfo
     * can change it only after the response arrives. The loading dialog appears after subscribing,
     * and cancelling it unsubscribes the current subscription, which later steps replace.
     */
    public void loadMainPage(boolean isShowLoading, boolean isLiveMode, IWXAPI wxApi) {
        this.liveMode = isLiveMode;
        this.wxApi = wxApi;
        subscription = ApiManager.getInstance().getHomeVM(
                        SPUtils.getInstance().getString("userId"),
                        SPUtils.getInstance().getString("defaultBabyID"),
                        SPUtils.getInstance().getString("ali_device_id")
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onMainDataLoaded(response),
                        e -> onMainLoadError(e)
                );
        if (isShowLoading) {
            activity.showLoading(ResourceUtils.getString(R.string.loading), loading -> onCancelMainLoad(loading));
        }
    }

    /**
     * 打开相册图片浏览
     *
     * @param photos   相册照片列表
     * @param position 第几项
     */
    public void openPhotoPreview(List<StudentFileBean> photos, int position, AlbumBean albumBean) {
        // Converts each StudentFileBean into a PhotoItem with empty strings for null text;
        // IsPointed 1 becomes hasPoint true. A null or empty list still opens the viewer, with
        // total 0.
        ArrayList<PhotoItem> urlList = new ArrayList<>();
        if (photos != null && photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.setTHUMBNAILPATH(photos.get(i).ThumbnailPath != null ? photos.get(i).ThumbnailPath : "");
                photoItem.setIMGPATH(photos.get(i).ImgPath != null ? photos.get(i).ImgPath : "");
                photoItem.setFileName(photos.get(i).Name != null ? photos.get(i).Name : "");
                photoItem.setPHOTO_ID(photos.get(i).FileId != null ? photos.get(i).FileId : "");
                photoItem.setCREATETIME(photos.get(i).CreateTime != null ? photos.get(i).CreateTime : "");
                photoItem.setPointTimes(photos.get(i).PointTimes);
                photoItem.setRemark(photos.get(i).Remark != null ? photos.get(i).Remark : "");
                photoItem.setTYPE(photos.get(i).Type);
                photoItem.setHasPoint(photos.get(i).IsPointed == 1);
                photoItem.setSize(photos.get(i).Length);
                urlList.add(photoItem);
            }
        }
        // 打开图片流浏览界面
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        intent.putExtra("urlList", urlList);
        intent.putExtra("pos", position);
        intent.putExtra("title", albumBean.Title);
        intent.putExtra("remark", albumBean.Remark);
        intent.putExtra("albumId", albumBean.AlbumId);
        // isMine is true only when the saved userId equals the album's CreatorId.
        intent.putExtra("isMine", SPUtils.getInstance().getString("userId").equals(albumBean.CreatorId));
        intent.putExtra("total", urlList.size());
        intent.putExtra("totalReply", albumBean.CommentCount);
        intent.putExtra("totalShare", albumBean.ShareTimes);
        intent.putExtra("pointed", albumBean.Pointed);
        activity.startActivity(intent);
    }

    /**
     * Checks the bus terminals for the saved schoolId before opening the bus screen; cancelling
     * the loading dialog unsubscribes the request.
     */
    public void loadBusTerminal() {
        subscription = ApiManager.getInstance().getBusTerminal(
                        SPUtils.getInstance().getString("schoolId")
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onBusTerminalLoaded(response),
                        e -> onBusTerminalError(e)
                );
        activity.showLoading(ResourceUtils.getString(R.string.loading), loading -> onCancelBusLoad(loading));
    }

    /**
     * 加载校车轨迹成功
     */
    private void onBusTerminalLoaded(GetBusTerminalResponse responseTese) {
        // On 200, at least one terminal opens the bus screen, while an empty or missing list shows
        // a single-button not-enabled dialog. Other codes go to handleErrorCode, and only while
        // the view is attached.
        int code = responseTese.code;
        if (code == 200) {
            activity.hideLoading();
            if (responseTese.data != null && responseTese.data.size() != 0) {
                openBusTrack();
            } else {
                activity.showOneButtonDialog("该学校尚未开通该功能", "确定", true, (view -> onBusTipConfirm(view)));
            }
        } else {
            if (getView() == null) return;
            getView().getRefreshLayout().setRefreshing(false);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(responseTese.code, responseTese.msg != null ? responseTese.msg : ResourceUtils.getString(R.string.error_cannot_get_info)));
        }
    }

    /**
     * 点击取消校车位置加载
     */
    private void onCancelBusLoad(LoadingDialog loadingDialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 加载校车轨迹失败
     */
    private void onBusTerminalError(Throwable e) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleError(e);  // 使用基类的统一错误处理
    }

    /**
     * Passes on the position and type chosen in showDeleteDialog.
     */
    private void onDeleteConfirm(int position, int flag, View view) {
        deleteAlbumItem(position, flag);
    }

    private void onDeleteCancel(View view) {
        activity.hideLoading();
    }

    /**
     * Removes the row and rebinds every row after it so their positions shift down. With five
     * albums, removing index 1 leaves four and rebinds positions 1 to 3. An index outside the list
     * throws from ArrayList.remove.
     */
    public void removeAlbumAt(int position) {
        albums.remove(position);
        albumAdapter.notifyItemRemoved(position);
        albumAdapter.notifyItemRangeChanged(position, albums.size() - position);
    }

    @Override
    public void onAlbumSelected(AlbumBean bean, int position) {
        // Loads the first page of the album, page index 0 with 9 items, and passes position on to
        // openPhotoPreview as the viewer's pos extra. Cancelling the loading dialog unsubscribes.
        subscription = ApiManager.getInstance().getPageAlbumPhoto(
                        bean.AlbumId,
                        0,
                        9
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onAlbumPhotosLoaded(position, bean, response),
                        e -> onAlbumPhotosError(e)
                );
        activity.showLoading(ResourceUtils.getString(R.string.loading), loading -> onCancelPhotoLoad(loading));
    }

    /**
     * 相册图片加载成功
     */
    private void onAlbumPhotosLoaded(int position, AlbumBean bean, GetPageAlbumPhotoResponse responseTese) {
        // Hides loading only after the view check. A 200 reply without ListObj closes the loading
        // and opens nothing.
        if (getView() == null) return;
        activity.hideLoading();
        if (responseTese.code == 200) {
            if (responseTese.data != null && responseTese.data.ListObj != null) {
                openPhotoPreview(responseTese.data.ListObj, position, bean);
            }
        } else {
            handleErrorCode(responseTese.code, ErrorMessages.formatErrorMessage(responseTese.code, responseTese.msg != null ? responseTese.msg : ResourceUtils.getString(R.string.error_cannot_get_info)));
        }
    }

    /**
     * 相册图片加载失败
     */
    private void onAlbumPhotosError(Throwable e) {
        if (getView() == null) return;
        handleError(e);  // 使用基类的统一错误处理
    }

    /**
     * 点击取消照片加载
     */
    private void onCancelPhotoLoad(LoadingDialog loadingDialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onRangeChanged(int start, int count) {
        // Treats start as the album position and count as the delete type for showDeleteDialog.
        showDeleteDialog(start, count);
    }

    @Override
    public void onNameChanged(String name, int position) {
        // Sends a like request with name as its second argument. position is kept only to update
        // that row in handleLikeResponse, and no loading dialog is shown.
        subscription = ApiManager.getInstance().likeAlbum(
                        1,
                        name,
                        ""
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleLikeResponse(position, response),
                        e -> handleError(e)
                );
    }

    @Override
    public void onTextSubmitted(String text) {
        // Logs the submitted text as a tracking event name, unchanged.
        trackEvent(text);
    }

    public void deleteAlbumItem(int position, int type) {
        // Closes any open loading first, then starts the delete. Type 0 calls deleteAlbumFile with
        // type + 1, which is 1, and handles the reply in onAlbumDeleted. Any other type deletes
        // the class album, with the reply going to onVideoDeleted. Both success paths remove the
        // row at position.
        activity.hideLoading();
        if (type == 0) {
            subscription = ApiManager.getInstance()
                    .deleteAlbumFile(
                            albums.get(position).AlbumId,
                            type + 1
                    )
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> onAlbumDeleted(position, response),
                            e -> onAlbumDeleteError(e)
                    );
        } else {
            subscription = ApiManager.getInstance()
                    .deleteClassAlbum(
                            albums.get(position).AlbumId
                    )
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> onVideoDeleted(position, response),
                            e -> onVideoDeleteError(e)
                    );
        }
        // Shown after the request is set up, so its cancel reaches this subscription.
        activity.showLoading(ResourceUtils.getString(R.string.loading), loading -> onCancelDelete(loading));
    }

    /**
     * 相册删除成功
     */
    private void onAlbumDeleted(int position, CustomResponse deleteResponse) {
        if (getView() == null) return;
        activity.hideLoading();
        // Only a 200 reply removes the row; otherwise the list is kept and the error is shown.
        if (deleteResponse.code == 200) {
            activity.showToast("删除成功");
            removeAlbumAt(position);
        } else {
            handleErrorCode(deleteResponse.code, ErrorMessages.formatErrorMessage(deleteResponse.code, deleteResponse.msg != null ? deleteResponse.msg : ResourceUtils.getString(R.string.error_cannot_get_info)));
        }
    }

    /**
     * 相册删除失败
     */
    private void onAlbumDeleteError(Throwable e) {
        if (getView() == null) return;
        handleError(e);  // 使用基类的统一错误处理
    }

    /**
     * 视频删除成功
     */
    private void onVideoDeleted(int position, CustomResponse deleteResponse) {
        if (getView() == null) return;
        activity.hideLoading();
        if (deleteResponse.code == 200) {
            activity.showToast("删除成功");
            removeAlbumAt(position);
        } else {
            handleErrorCode(deleteResponse.code, ErrorMessages.formatErrorMessage(deleteResponse.code, deleteResponse.msg != null ? deleteResponse.msg : ResourceUtils.getString(R.string.error_cannot_get_info)));
        }
    }

    /**
     * 视频删除失败
     */
    private void onVideoDeleteError(Throwable e) {
        if (getView() == null) return;
        handleError(e);  // 使用基类的统一错误处理
    }

    /**
     * 点击取消删除
     */
    private void onCancelDelete(LoadingDialog loadingDialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Error handler of uploadClientInfo; it only hides loading.
     */
    private void onAliasError(Throwable e) {
        activity.hideLoading();
    }

    /**
     * Reads the code before the view check; a detached view drops the reply and stops the chain.
     */
    private void onAlbumParamsLoaded(GetAlbumFileParmsResponse responseTese) {
        int code = responseTese.code;
        if (getView() == null) return;
        if (code == 200) {
            //上传视频的最大尺寸
            AppConstants.videoPickMaxKb = responseTese.data.VideoParms.MaxStorageSize * 1024;
            AppConstants.maxVideoSeconds = responseTese.data.VideoParms.MaxTime;
            //上传照片的最大尺寸
            AppConstants.imagePickMaxKb = (int) (responseTese.data.PhotoParms.MaxSelectStorageSize * 1024);
            //上传视频的总帧数
            AppConstants.videoMaxFrameRate = responseTese.data.VideoParms.MaxFrame;
            AppConstants.videoMaxBitrateKbps = responseTese.data.VideoParms.MaxRate;
            AppConstants.videoMaxEdge = responseTese.data.VideoParms.MaxLongSide;
            AppConstants.imageCompressKb = (int) (responseTese.data.PhotoParms.MaxStorageSize * 1024);
            AppConstants.imageMaxEdge = responseTese.data.PhotoParms.MaxLongSide;

            // The picker limits are set from the new values, so they apply to picks made after
            // this reply.
            PictureSelectorHelper.getInstance().setMaxImageFileSize(AppConstants.imagePickMaxKb);
            PictureSelectorHelper.getInstance().setMaxVideoFileSize((int) AppConstants.videoPickMaxKb);
            PictureSelectorHelper.getInstance().setMaxVideoDuration(AppConstants.maxVideoSeconds);
            // Continues the chain with the home statistics step.
            loadHomeData();
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(responseTese.code, responseTese.msg != null ? responseTese.msg : ResourceUtils.getString(R.string.error_cannot_get_info)));
        }
    }

    public void setAlbumCallback(PageChangeListener callback) {
        this.albumCallback = callback;
    }

    /**
     * Fire-and-forget: the request is not stored in subscription, so no cancel handler stops it,
     * and a successful reply is ignored. Errors go to handleError like those of any other request.
     */
    public synchronized void trackEvent(String buttonNameTang) {
        ApiManager.getInstance().addViewRecord(buttonNameTang)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // 埋点不需要处理结果
                        },
                        e -> handleError(e)  // 使用handleError处理错误
                );
    }

    /**
     * Fetches the upload limits. Success continues to loadHomeData; an error goes only to
     * handleError and ends the chain.
     */
    public void loadAlbumFileParams() {
        subscription = ApiManager.getInstance().getAlbumFileParms()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onAlbumParamsLoaded(response),
                        e -> handleError(e)
                );
    }


    /**
     * On 200, keeps at most the first nine server entries and appends a local entry with code -1,
     * the same code the banner switch maps to the menu management screen. A five-column grid then
     * holds at most two full rows. A null list still gets the -1 entry. The adapter is rebuilt
     * each time with the current students and posterState, and the chain then moves on to the
     * coupon dialog and class albums.
     */
    private void onMenuLoaded(GetAppUserDefaultFrameResponse responseTese) {
        int code = responseTese.code;
        if (getView() == null) return;
        if (code == 200) {
            if (responseTese.data != null) {
                menuEntities.clear();
                for (int i = 0; i < responseTese.data.size(); i++) {
                    // Entries from index 9 onward are skipped, so 12 entries keep indexes 0 to 8.
                    if (i < 9) {
                        menuEntities.add(responseTese.data.get(i));
                    }
                }
            } else {
                menuEntities = new ArrayList<>();
            }
            //默认添加一个其它菜单
            MenuEntity menuEntity = new MenuEntity();
            menuEntity.setCode("-1");
            menuEntity.setName("更多功能");
            menuEntities.add(menuEntity);
            getView().getMenuRecyclerView().setLayoutManager(new GridLayoutManager(activity, 5));
            menuAdapter = new MainMenuRecycleAdapter(activity, menuEntities, this, students, posterState);
            getView().getMenuRecyclerView().setAdapter(menuAdapter);
            showCouponDialog(mainData);
            loadClassAlbums();
        } else {
            getView().getRefreshLayout().setRefreshing(false);
            handleErrorCode(code, ErrorMessages.formatErrorMessage(responseTese.code, responseTese.msg != null ? responseTese.msg : ResourceUtils.getString(R.string.error_cannot_get_info)));
        }
    }

    /**
     * Ends the chain, so for this refresh no coupon or album dialog is shown and no class albums
     * load.
     */
    private void onMenuError(Throwable e) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleError(e);  // 使用基类的统一错误处理
    }

    public void loadMenu() {
        subscription = ApiManager.getInstance().getAppUserDefaultFrame()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onMenuLoaded(response),
                        e -> onMenuError(e)
                );
    }


    /**
     * Final step of the chain. It stops the spinner, then on 200 hides loading and passes a
     * positive count to albumCallback; zero, negative counts or a null callback are dropped. Error
     * codes appear as a toast rather than through handleErrorCode.
     */
    private void onHomeStatsLoaded(CustomResponse3 responseTese) {
        int code = responseTese.code;
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            activity.hideLoading();
            int messageCount = responseTese.data;
            if (messageCount > 0 && albumCallback != null) {
                albumCallback.onPageSelected(messageCount);
            }
            //统计首页访问量
            trackEvent("APP_校园_首页接口访问量");
            if (liveMode) {
                EventBus.getDefault().post(new MessageEvent(ONLIVE_MODE_HOME));
            }
        } else {
            getView().getRefreshLayout().setRefreshing(false);
            activity.showToast(ErrorMessages.formatErrorMessage(responseTese.code, responseTese.msg != null ? responseTese.msg : ResourceUtils.getString(R.string.error_cannot_get_info)));
        }
    }

    private void onHomeStatsError(Throwable e) {
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        handleError(e);  // 使用基类的统一错误处理
    }

    /**
     * Uploads client info only while the marker pref is empty and a device id exists. The marker
     * is set before uploading, so a failed upload is not repeated.
     */
    public void loadHomeData() {
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("first_load_ali_device_id")) && !StringUtils.isEmpty(SPUtils.getInstance().getString("ali_device_id"))) {
            SPUtils.getInstance().put("first_load_ali_device_id", "load");
            uploadClientInfo();
        }
        // When IsLiveMode is saved as true, the statistics request is skipped, and the live event
        // goes out only if loadMainPage asked for live mode. Otherwise the request uses the saved
        // school, user and default child.
        if (SPUtils.getInstance().getBoolean("IsLiveMode")) {
            if (liveMode) {
                trackEvent("APP_校园_首页接口访问量");
                EventBus.getDefault().post(new MessageEvent(ONLIVE_MODE_HOME));
            }
        } else {
            subscription = ApiManager.getInstance()
                    .needLicenseCount1(
                            1,
                            SPUtils.getInstance().getString("schoolId"),
                            SPUtils.getInstance().getString("userId"),
                            SPUtils.getInstance().getString("defaultBabyID")
                    )
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> onHomeStatsLoaded(response),
                            e -> onHomeStatsError(e)
                    );
        }
    }

    /**
     * Uses the defaultClassID saved by saveLoginInfo earlier in this refresh; errors go to
     * onMainRefreshError and stop the chain.
     */
    public void loadClassAlbums() {
        subscription = ApiManager.getInstance().getPageAlbumParentHome(
                        SPUtils.getInstance().getString("defaultClassID")
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        home -> onClassAlbumsLoaded(home),
                        e -> onMainRefreshError(e)
                );
    }

      /**
     * 班级相册刷新完成
     */
    private void onClassAlbumsLoaded(AlbumResponseHome albumResponse) {
        // The spinner stops here, even though later steps still run.
        int code = albumResponse.code;
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        // With data, albums and the adapter share the response list; with none, each gets its own
        // empty list. The layout manager is set only when data is present.
        if (code == 200) {
            //不为null  且列表中的item不为0个时
            if (albumResponse.data != null && albumResponse.data.size() > 0) {
                getView().getAlbumRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
                albumAdapter = new SchoolActivityAllRecycleAdapter(albumResponse.data, wxApi, this, -1);
                albums = albumResponse.data;
                getView().getAlbumRecyclerView().setAdapter(albumAdapter);
            } else {
                albumAdapter = new SchoolActivityAllRecycleAdapter(new ArrayList<>(), wxApi, this, -1);
                albums = new ArrayList<>();
                getView().getAlbumRecyclerView().setAdapter(albumAdapter);
            }
        } else {
            // A failed code keeps the previous adapter and albums.
            activity.showToast(ErrorMessages.formatErrorMessage(albumResponse.code, albumResponse.msg != null ? albumResponse.msg : ResourceUtils.getString(R.string.error_cannot_get_info)));
        }

        // Runs after any reply that reaches this point, even a non-200 code, so the upload limits
        // and statistics still load.
        loadAlbumFileParams();

    }

    /**
     * 点赞结果
     */
    private void handleLikeResponse(int position, CustomResponse customResponse) {
        // On 200, marks the row as liked, adds one to LikeCount and appends the saved trueName to
        // LikeUserNames with 、 between names. For user B, A becomes A、B, and an empty value
        // becomes just B. Only that row is redrawn.
        int code = customResponse.code;
        activity.hideLoading();
        if (code == 200) {
            albums.get(position).Pointed = true;
            albums.get(position).LikeCount = albums.get(position).LikeCount + 1;
            if (StringUtils.isEmpty(albums.get(position).LikeUserNames)) {
                albums.get(position).LikeUserNames = SPUtils.getInstance().getString("trueName");
            } else {
                albums.get(position).LikeUserNames = albums.get(position).LikeUserNames + "、" + SPUtils.getInstance().getString("trueName");
            }
            albumAdapter.notifyItemChanged(position);
        } else {
            handleErrorCode(code, ErrorMessages.formatErrorMessage(customResponse.code, customResponse.msg != null ? customResponse.msg : ResourceUtils.getString(R.string.error_cannot_get_info)));
        }
    }

    /**
     * Type 0 asks about a video and any other type about an album. On confirm the same type goes
     * to deleteAlbumItem; cancel only hides loading.
     */
    public void showDeleteDialog(int position, int type) {
        String message;
        //删除视频
        if (type == 0) {
            message = "确定删除视频？";
        } else {
            message = "确定删除相册？";
        }
        activity.showTwoButtonDialog(message, "确定", "取消", view -> onDeleteConfirm(position, type, view), view -> onDeleteCancel(view));
    }

    public void uploadClientInfo() {
        // Reports the device id, vendor code, model, SDK level as text and the app version name.
        // The reply is ignored, and an error only hides loading.
        UpClientInfoRequest request = new UpClientInfoRequest(SPUtils.getInstance().getString("ali_device_id"), SystemStateUtils.getVendorCode(), DeviceUtils.getModel(), String.valueOf(DeviceUtils.getSDKVersionCode()), AppUtils.getAppVersionName());
        ApiManager.getInstance().upClientInfo(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // 不需要处理响应
                        },
                        e -> onAliasError(e)
                );
    }

    /**
     * Confirm handler of the dialog created in showAlbumTaskDialog: closes it and opens the team
     * album page.
     */
    private void onAlbumTipClose(View view) {
        dialog.dismiss();
        WebViewNavigator.openTeamAlbum(activity);
    }

    /**
     * Does nothing unless the last home response gave a positive type 6 count. It reuses the
     * dialog from showWorkNumbers when that ran first, and sets the end date on the current
     * builder only when one is known. Unlike showWorkNumbers, it does not check dialogShownFlag.
     */
    public void showAlbumTaskDialog() {
        if (albumTaskCount > 0) {
            if (dialog == null) {
                dialogBuilder = new GroupBuyDialog.Builder(activity);
                // 创建对话框
                dialog = dialogBuilder.create((view) -> onAlbumTipClose(view));
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
            if (dialogBuilder != null && !StringUtils.isEmpty(albumTaskEndDate)) {
                dialogBuilder.setEndDate(albumTaskEndDate);
            }
            // 显示对话框
            dialog.show();
        }
    }

    /**
     * Does nothing until showCouponDialog has built a builder.
     */
    public void dismissCouponDialog() {
        if (couponDialogBuilder != null) {
            couponDialogBuilder.dismiss();
        }
    }

    /**
     * Hands the current child list and the saved default child id to the bus screen, then logs the
     * visit.
     */
    public void openBusTrack() {
        Intent intent = new Intent(activity, SchoolBusNewMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("students", getStudents());
        bundle.putString("studentId", SPUtils.getInstance().getString("defaultBabyID"));
        intent.putExtras(bundle);
        activity.startActivity(intent);
        trackEvent("APP_校园_校车轨迹");
    }

}
