/*
 * Hosts the main tabbed screen. A bottom tab indicator switches among five fragments taken from
 * PhotoFragmentHolder, a sliding side menu lists the bound students and offers logout, and two
 * floating tip dialogs ask for missing face photos. initData sets up the tabs, EventBus
 * registration, the side menu and the first fragment, then follows any jumpParams or stored
 * redirect. EventBus messages drive most later changes: they refresh the student list, update tab
 * badges, record a pendingTab that onResume applies, or send the user back to login. The single
 * subscription field is shared by reportEvent and uploadAvatar, and the upload result flows
 * through handleUploadResponse.
 */
package com.syderio.mybaby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.MailboxManager;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.MyApp;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.ui.activity.AppointmentAddMainActivity;
import com.syderio.mybaby.ui.activity.BabyAttendanceActivity;
import com.syderio.mybaby.ui.activity.BabyInOutRecordMainActivity;
import com.syderio.mybaby.ui.activity.BindStudentMainActivity;
import com.syderio.mybaby.ui.activity.ChatGroupListActivity;
import com.syderio.mybaby.ui.activity.ClassNoticeListMainActivity;
import com.syderio.mybaby.ui.activity.CookBookShowActivity;
import com.syderio.mybaby.ui.activity.CookBookShowDLActivity;
import com.syderio.mybaby.ui.activity.CustomAddPhotoNewActivity;
import com.syderio.mybaby.ui.activity.FeederRecordActivity;
import com.syderio.mybaby.ui.activity.LessonPlanMainActivity;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.activity.MenuManageActivity;
import com.syderio.mybaby.ui.activity.MyFamilyMainActivity;
import com.syderio.mybaby.ui.activity.MyOrderLogsActivity;
import com.syderio.mybaby.ui.activity.SchoolIntroducDetailActivity;
import com.syderio.mybaby.ui.activity.SchoolNoticeListMainActivity;
import com.syderio.mybaby.ui.activity.SchoolPaymentActivity;
import com.syderio.mybaby.ui.activity.SurveyTaskRecycleViewMainActivity;
import com.syderio.mybaby.ui.activity.VideoClassroomActivity;
import com.syderio.mybaby.ui.adapter.MyStudentRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.PhotoFragmentHolder;
import com.syderio.mybaby.util.ChatSyncState;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.WebViewNavigator;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.widget.curtain.GuideBuilder;
import com.syderio.mybaby.widget.curtain.GuideHolder;
import com.syderio.mybaby.widget.float_dialog.FloatDialog;
import com.syderio.mybaby.widget.loading.LoadingDialog;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.syderio.mybaby.widget.tab.AlphaTabsIndicator;
import com.tencent.bugly.crashreport.CrashReport;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import rx.Subscription;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Request code for CustomAddPhotoNewActivity; onActivityResult matches it, together with
     * RESULT_OK, before starting the face upload.
     */
    private static final int REQUEST_CODE_CAMERA = 1092;

    @BindView(R.id.mAlphaTabsIndicator)
    AlphaTabsIndicator alphaTabsIndicator;

    /**
     * Static, so it is shared across instances of this activity. Nothing in this class assigns it;
     * refreshStudentList reads it and does nothing while it is null.
     */
    public static ArrayList<StudentInfo> students = null;
    /**
     * Built once by initSlidingMenu. setMenuLocked and toggleMenu dereference it without a null
     * check, so initSlidingMenu must have run before either is called.
     */
    private SlidingRootNav slidingMenu;

    private RecyclerView studentRecyclerView;
    private RelativeLayout bindStudentLayout;
    private MyStudentRecycleViewAdapter studentAdapter;
    private TextView logoutView;

    /**
     * Fragment now shown in mMainFrameLayout. switchFragment hides it and replaces this reference,
     * while initData and handleJumpParams add a fragment and set it directly while it is still
     * null.
     */
    private BaseFragment currentFragment;

    /**
     * Both dialogs are created lazily by initFloatDialogs when event 30022 arrives, so every other
     * use null-checks them first.
     */
    private FloatDialog infoDialog;
    private FloatDialog uploadDialog;

    /**
     * -1 means nothing is pending; onResume resets it to -1 after every resume, so a recorded tab
     * is applied only once.
     */
    private int pendingTab = -1; //由事件指定，在onResume中切换到的Tab

    /**
     * Set only by setMenuLocked; while it is true, toggleMenu ignores every call.
     */
    private boolean menuLocked;

    /** JSON jump parameters ({"index":..,"studentid":..}) of a notification that opens this screen. */
    private String jumpParams;

    /**
     * Holds whichever request was started last, either a view record from reportEvent or a face
     * upload from uploadAvatar; cancelUpload unsubscribes whatever it holds at that moment.
     */
    private Subscription subscription;

    /**
     * 在Fragment添加之前，先清空SupportFragmentManager的成员变量mAdded和mActive。
     */
    private void clearFragmentState() {
        // Reaches the manager's private fields by name through reflection. If the runtime class
        // has no field named mAdded or mActive, or a field has another type, the exception is
        // caught and printed. Any list already cleared before that point stays cleared.
        Class<?> fragmentManagerClazz = getSupportFragmentManager().getClass();
        try {
            Field mAddedField = fragmentManagerClazz.getDeclaredField("mAdded");
            mAddedField.setAccessible(true);
            ArrayList<Fragment> mAddedList = (ArrayList<Fragment>) mAddedField.get(getSupportFragmentManager());
            if (mAddedList != null) {
                mAddedList.clear();
            }
            Field mActiveField = fragmentManagerClazz.getDeclaredField("mActive");
            mActiveField.setAccessible(true);
            SparseArray<Fragment> mActiveList = (SparseArray<Fragment>) mActiveField.get(getSupportFragmentManager());
            if (mActiveList != null) {
                mActiveList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each dialog is built only when its field is null, so repeated 30022 events reuse the
     * existing instances. The two dialogs differ only in vertical position: three quarters of the
     * screen height minus 40dp for infoDialog, plus 30dp for uploadDialog. For example, on a
     * 2000px screen at density 3 that gives 1500 - 120 = 1380px and 1500 + 90 = 1590px.
     */
    private void initFloatDialogs() {
        if (infoDialog == null) {
            infoDialog = new FloatDialog(this, 0, ScreenUtils.getScreenHeight() * 3 / 4 - ResourceUtils.dp2px(40),
                    new FloatDialog.Listener() {
                        @Override
                        public void onPrimaryClick() {
                            // Both buttons of the parent-face tip lead to the same family screen.
                            openActivity(MyFamilyMainActivity.class);
                        }

                        @Override
                        public void onSecondaryClick() {
                            openActivity(MyFamilyMainActivity.class);
                        }

                        @Override
                        public void onThirdClick() {
                        }

                        @Override
                        public void onClose() {
                        }
                    });
        }
        if (uploadDialog == null) {
            uploadDialog = new FloatDialog(this, 0, ScreenUtils.getScreenHeight() * 3 / 4 + ResourceUtils.dp2px(30),
                    new FloatDialog.Listener() {
                        @Override
                        public void onPrimaryClick() {
                            // Both buttons launch photo capture for a result, which returns
                            // through onActivityResult under REQUEST_CODE_CAMERA.
                            startActivityForResult(new Intent(MainActivity.this, CustomAddPhotoNewActivity.class), REQUEST_CODE_CAMERA);
                        }

                        @Override
                        public void onSecondaryClick() {
                            startActivityForResult(new Intent(MainActivity.this, CustomAddPhotoNewActivity.class), REQUEST_CODE_CAMERA);
                        }

                        @Override
                        public void onThirdClick() {
                        }

                        @Override
                        public void onClose() {
                        }
                    });
        }
    }

    /**
     * Always dismisses both tips first and then re-shows only those whose condition still holds,
     * so repeated calls never stack tips. When InfoType is 0 or live mode is on, it returns with
     * both tips hidden.
     */
    private void showGuideTips() {
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }

        if (SPUtils.getInstance().getInt("InfoType") == 0
                || SPUtils.getInstance().getBoolean("IsLiveMode")) {
            return;
        }

        // The parent tip appears when no userHeadImageUrl is stored. Its wording depends on
        // whether schoolType is 3.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("userHeadImageUrl"))) {
            if (infoDialog != null) {
                infoDialog.showTip(SPUtils.getInstance().getInt("schoolType") == 3 ? "您尚未录入人脸，不能接送宝贝哦~" : "您尚未录入人脸，不能接送宝宝哦~", "前往");
            }
        }
        // Checked independently of the parent tip, so both tips can be visible at once. The text
        // embeds the stored defaultBabyName.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("defaultBabyHeadImageHead"))) {
            if (uploadDialog != null) {
                uploadDialog.showTip((SPUtils.getInstance().getInt("schoolType") == 3 ? "您宝贝" : "您宝宝") + SPUtils.getInstance().getString("defaultBabyName") + "未录入人脸~", "上传");
            }
        }
    }

    /**
     * Used as the cancel callback of the loading dialog that uploadAvatar shows. The dialog
     * argument is not used; the method unsubscribes whatever subscription currently holds.
     */
    private void cancelUpload(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Callback of the one-button dialog that handleUploadResponse shows for codes 10010 and 10011:
     * it clears the session, opens the login screen and closes this activity.
     */
    private void logoutAndExit(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * Code 200 with data true toasts success, hides the upload tip and posts 20008. Code 200 with
     * data false only hides the loading. Codes 10010 and 10011 offer logoutAndExit. Any other code
     * toasts a formatted error built from msg, or from the fallback string when msg is null.
     */
    private void handleUploadResponse(CustomResponse customResponse) {
        int code = customResponse.code;

        hideLoading();
        if (code == 200) {
            if (customResponse.data) {
                showToast("上传成功");

                uploadDialog.dismiss();
                // In this class, event 20008 reaches onMessageEvent, which calls
                // setMenuLocked(true) and closes the side menu if it is open.
                EventBus.getDefault().post(new MessageEvent(20008));
            }
        } else if (code == 10011 || code == 10010) {
            showOneButtonDialog(ResourceUtils.getString(R.string.login_by_other_device_msg), "确定", true, this::logoutAndExit);
        } else {
            showToast(ErrorMessages.formatErrorMessage(customResponse.code, customResponse.msg != null ? customResponse.msg : ResourceUtils.getString(R.string.error_data_return)));
        }
    }

    /**
     * Upload failures go through the same path as every other request: a Bugly report, hideLoading
     * and a generic toast.
     */
    private void handleUploadError(Throwable throwable) {
        handleError(throwable);
    }

    /**
     * Click handler for the bind row in the side menu; it opens the binding screen and logs a view
     * record.
     */
    private void onBindStudentClick(View view) {
        openActivity(BindStudentMainActivity.class);
        reportEvent("APP_校园_我的宝宝");
    }

    /**
     * Posts 20021 before the session is cleared; this activity's own 20021 handler also calls
     * finish. The login screen is opened from this context before finish.
     */
    private void logout(View view) {
        cancelLoading();
        EventBus.getDefault().post(new MessageEvent(20021));
        BaseApp.clearUserSession();
        ChatSyncState.clear();

        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * Second button of the logout confirmation; it only clears the loading state and keeps the
     * session.
     */
    private void cancelLogout(View view) {
        cancelLoading();
    }

    /**
     * logout runs only from the first button; the second button runs cancelLogout.
     */
    private void confirmLogout(View view) {
        showTwoButtonDialog("确定退出登录吗？", "确定", "取消",
                this::logout, this::cancelLogout);
    }

    /**
     * Maps tab index to fragment: 0 main, 1 information, 2 home, 3 message, 4 mine; any other
     * index does nothing. Only tab 0 re-shows the guide tips, and each tab sets its own status bar
     * color and logs a view record.
     */
    private void onTabSelected(int i) {
        switch (i) {
            case 0:
                showGuideTips();
                switchFragment(PhotoFragmentHolder.getInstance().getMainFragment());

                StatusBarUtils.setColor(MainActivity.this, ResourceUtils.getColor(R.color.colorPrimaryDark), 0);

                // Tabs 0 and 2 post 20073; tab 2 also posts 20010 and 20003. This class handles
                // none of these codes itself.
                EventBus.getDefault().post(new MessageEvent(20073));
                reportEvent("APP_校园");
                break;
            case 1:
                // Both dialogs are created in the same initFloatDialogs call, so checking both
                // covers the only reachable states: neither exists, or both exist.
                if (infoDialog != null && uploadDialog != null) {
                    infoDialog.dismiss();
                    uploadDialog.dismiss();
                }
                switchFragment(PhotoFragmentHolder.getInstance().getInformationMainFragment());

                StatusBarUtils.setColor(MainActivity.this, ResourceUtils.getColor(R.color.colorPrimaryDark), 0);
                reportEvent("APP_成长");
                break;
            case 2:
                if (infoDialog != null && uploadDialog != null) {
                    infoDialog.dismiss();
                    uploadDialog.dismiss();
                }
                switchFragment(PhotoFragmentHolder.getInstance().getHomeFragment());

                StatusBarUtils.setColor(MainActivity.this, ResourceUtils.getColor(R.color.teacherTitlePink), 0);
                EventBus.getDefault().post(new MessageEvent(20010));
                EventBus.getDefault().post(new MessageEvent(20003));
                EventBus.getDefault().post(new MessageEvent(20073));
                reportEvent("APP_我的家");
                break;
            case 3:
                if (infoDialog != null && uploadDialog != null) {
                    infoDialog.dismiss();
                    uploadDialog.dismiss();
                }
                switchFragment(PhotoFragmentHolder.getInstance().getMessageFragment());

                StatusBarUtils.setColor(MainActivity.this, ResourceUtils.getColor(R.color.colorPrimaryDark), 0);
                reportEvent("APP_消息");
                break;
            case 4:
                if (infoDialog != null && uploadDialog != null) {
                    infoDialog.dismiss();
                    uploadDialog.dismiss();
                }
                switchFragment(PhotoFragmentHolder.getInstance().getMineNewFragment());

                StatusBarUtils.setColor(MainActivity.this, ResourceUtils.getColor(R.color.mineTitleYellow), 0);
                reportEvent("APP_我的");
                break;
        }
    }

    /**
     * 发生“请重新登录”类型的错误时，清除缓存并强制重新构造一个登录页
     */
    private void restartToLogin(View view) {
        // Clears the same state as logout, but also calls BaseApp.finishAll and starts login with
        // FLAG_ACTIVITY_NEW_TASK, instead of finishing only this activity.
        cancelLoading();
        EventBus.getDefault().post(new MessageEvent(20021));
        BaseApp.clearUserSession();
        BaseApp.finishAll();
        ChatSyncState.clear();

        Intent intent = new Intent(this, LoginActivityNew.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);// 重启
    }

    /**
     * 引导用户使用新版学校选宝宝的界面
     */
    private void showGuide() {
        // The flag is stored only in onDismiss, so a guide that is shown but never dismissed
        // appears again the next time the menu opens. The guide anchors on bindStudentLayout, so
        // initSlidingMenu must have run first.
        if (!SPUtils.getInstance().getBoolean("hasShowedGuideForV02StudentSelect")) {
            GuideBuilder builder = new GuideBuilder(this);
            builder
                    .setAnchorView(bindStudentLayout)
                    .setGuideLayout(R.layout.guide_student_select_view)
                    .setListener(new GuideBuilder.GuideListener() {
                        @Override
                        public void onShow(GuideHolder holder) {
                            // Dismissing through the button triggers onDismiss below, which stores
                            // the flag.
                            holder.getView(R.id.btn_know).setOnClickListener(view -> holder.dismiss());
                        }

                        @Override
                        public void onDismiss(GuideHolder holder) {
                            SPUtils.getInstance().put("hasShowedGuideForV02StudentSelect", true);
                        }
                    })
                    .show();
        }
    }

    /**
     * Does nothing when the target is already current. If the target is not yet added and nothing
     * is current, it is only added. If it is not added but something is current, one transaction
     * hides the current fragment and adds the target. If it is already added, the current fragment
     * is hidden and the target shown. An IllegalStateException from the transaction is swallowed,
     * and currentFragment keeps its old value.
     */
    private void switchFragment(BaseFragment targetFragment) {
        try {
            if (targetFragment != currentFragment) {
                if (!targetFragment.isAdded()) {
                    // 第一次使用switchFragment()时currentFragment为null，所以要判断一下
                    if (currentFragment == null) {
                        getSupportFragmentManager().beginTransaction().add(R.id.mMainFrameLayout, targetFragment).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.mMainFrameLayout, targetFragment).commit();
                    }
                } else {
                    getSupportFragmentManager().beginTransaction().hide(currentFragment).show(targetFragment).commit();
                }
                currentFragment = targetFragment;
            }
        } catch (IllegalStateException e) {
            if (e.getMessage() != null)
                e.getMessage();
        }
    }


    /**
     * Runs its body once, guarded by the null check. inject() places sm_student_list into the
     * layout, so the findViewById calls below work only after it. The drag listener hides the tips
     * while the menu is dragged or left open, and calls showGuideTips when it ends closed.
     */
    public void initSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingRootNavBuilder(this)
                    .withRootViewScale(1f)
                    .withDragDistance(250)
                    .withMenuLayout(R.layout.sm_student_list)
                    .withMenuOpened(false)
                    .addDragStateListener(new com.yarolegovich.slidingrootnav.callback.DragStateListener() {
                        @Override
                        public void onDragEnd(boolean opened) {
                            if (opened) {
                                if (infoDialog != null) {
                                    infoDialog.dismiss();
                                }
                                if (uploadDialog != null) {
                                    uploadDialog.dismiss();
                                }
                            } else {
                                showGuideTips();
                            }
                        }

                        @Override
                        public void onDragStart() {
                            if (infoDialog != null) {
                                infoDialog.dismiss();
                            }
                            if (uploadDialog != null) {
                                uploadDialog.dismiss();
                            }
                        }
                    })
                    .inject();

            // These views belong to the injected menu layout, not to activity_main.
            studentRecyclerView = findViewById(R.id.mStudentRecyclerView);
            studentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            bindStudentLayout = findViewById(R.id.mBindStudentLayout);
            logoutView = findViewById(R.id.mLogoutTextView);

            TextView mTopSMTitleTextView = findViewById(R.id.mBabyInfoTextView);
            TextView mTopSMTitleTextView2 = findViewById(R.id.mBabyInfoTextView2);
            TextView mTopSMTitleTextView3 = findViewById(R.id.mBabyInfoTextView3);
            // schoolType 3 selects the alternate wording for all three headers; any other value,
            // including a missing key, uses the default wording.
            if (SPUtils.getInstance().getInt("schoolType") == 3) {
                mTopSMTitleTextView.setText("宝贝信息");
                mTopSMTitleTextView2.setText("宝贝管理");
                mTopSMTitleTextView3.setText("可添加或编辑宝贝~");
            } else {
                mTopSMTitleTextView.setText("宝宝信息");
                mTopSMTitleTextView2.setText("宝宝管理");
                mTopSMTitleTextView3.setText("可添加或编辑宝宝~");
            }

            bindStudentLayout.setOnClickListener(this::onBindStudentClick);

            logoutView.setOnClickListener((View v) -> this.confirmLogout(v));
        }
    }


    /**
     * Builds a fresh adapter over the static list on every call instead of updating the old one.
     * It does nothing until both the list and the menu view exist.
     */
    public void refreshStudentList() {
        if (MainActivity.students != null && studentRecyclerView != null) {
            studentAdapter = new MyStudentRecycleViewAdapter(this, students);
            studentRecyclerView.setAdapter(studentAdapter);
        }
    }


    /**
     * 初始化Tab
     */
    public void initTabs() {
        // Every tab change, whether from a tap or from code, is routed to onTabSelected.
        alphaTabsIndicator.setOnTabChangedListner(this::onTabSelected);
    }


    @Override
    public void initData() {
        // Order matters: fragment state is cleared before any fragment is added, EventBus
        // registration is skipped when already registered, and the side menu exists before
        // jumpParams are read, because handling them can post 20008 to the menu handler.
        initTabs();
        ((MyApp) getApplicationContext()).initThirdPartySdks();
        ((MyApp) getApplicationContext()).onPostInit();
        StatusBarUtils.setColor(MainActivity.this, ResourceUtils.getColor(R.color.colorPrimaryDark), 0);

        clearFragmentState();

        if (!EventBus.getDefault().isRegistered(MainActivity.this)) {
            EventBus.getDefault().register(MainActivity.this);
        }
        initSlidingMenu();

        if (getIntent() != null) {
            jumpParams = getIntent().getStringExtra("jumpParams");
        }
        // Without jumpParams, the message fragment is added first, and switchFragment then hides
        // it and adds the main fragment, so both are added and main is visible. With jumpParams,
        // or if currentFragment is already set, handleJumpParams decides instead. Its only screen
        // change is for index 2, so other indexes add no fragment here.
        if (currentFragment == null && StringUtils.isEmpty(jumpParams)) {
            currentFragment = PhotoFragmentHolder.getInstance().getMessageFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.mMainFrameLayout, currentFragment).commit();

            switchFragment(PhotoFragmentHolder.getInstance().getMainFragment());
        } else {
            handleJumpParams();
        }

        // With the jump extra, the stored redirect value is followed. Values starting with http
        // open in a web view; any other value is a screen code. Codes with no case leave intent
        // null and open nothing. The stored value is not cleared here.
        if (getIntent() != null && getIntent().getBooleanExtra("jump", false)) {
            String redirectUrl = SPUtils.getInstance().getString(AppConstants.redirectUrlKey);
            if (!StringUtils.isEmpty(redirectUrl)) {
                if (redirectUrl.startsWith("http")) {
                    WebViewNavigator.openWebPageHideBar(this, redirectUrl);
                } else {
                    Intent intent = null;
                    switch (redirectUrl) {
                        case "5":
                            //家庭档案
                            intent = new Intent(this, MyFamilyMainActivity.class);
                            break;
                        case "6":
                            //喂养记录
                            intent = new Intent(this, FeederRecordActivity.class);
                            break;
                        // Codes 8, 10 and 25 to 29 open web pages directly through
                        // WebViewNavigator and leave intent null, so nothing else is started for
                        // them.
                        case "8":
                            WebViewNavigator.openLeaveIndex(this);
                            break;
                        case "9":
                            //请假
                            intent = new Intent(this, AppointmentAddMainActivity.class);
                            break;
                        case "-1":
                            //菜单管理
                            intent = new Intent(this, MenuManageActivity.class);
                            break;
                        case "10":
                            WebViewNavigator.openMedicine(this, false);
                            break;
                        case "11":
                        case "20":
                            //出入记录
                            intent = new Intent(this, BabyInOutRecordMainActivity.class);
                            break;
                        case "12":
                            //群聊
                            intent = new Intent(this, ChatGroupListActivity.class);
                            break;
                        case "13":
                            //学校通知
                            intent = new Intent(this, SchoolNoticeListMainActivity.class);
                            // Both notice lists receive a type extra: 1 for the school list and 2
                            // for the class list.
                            intent.putExtra("type", 1);
                            break;
                        case "14":
                            //班级通知
                            intent = new Intent(this, ClassNoticeListMainActivity.class);
                            intent.putExtra("type", 2);
                            break;
                        case "15":
                            //菜谱
                            if (SPUtils.getInstance().getInt("MealType") == 0) {
                                intent = new Intent(this, CookBookShowActivity.class);
                            } else {
                                intent = new Intent(this, CookBookShowDLActivity.class);
                            }
                            break;
                        case "16":
                            //在线课党
                            if (SPUtils.getInstance().getInt("OnLiveEnable") == 1) {
                                intent = new Intent(this, VideoClassroomActivity.class);
                            } else {
                                showToast("学校未开通在线课堂");
                            }
                            break;
                        case "17":
                            //学校缴费
                            intent = new Intent(this, SchoolPaymentActivity.class);
                            break;
                        case "18":
                            //调查问卷
                            intent = new Intent(this, SurveyTaskRecycleViewMainActivity.class);
                            break;
                        case "19":
                            //订单记录
                            intent = new Intent(this, MyOrderLogsActivity.class);
                            break;
                        case "21":
                            //宝宝考勤
                            intent = new Intent(this, BabyAttendanceActivity.class);
                            break;
                        case "22":
                            //绑定宝宝
                            intent = new Intent(this, BindStudentMainActivity.class);
                            break;
                        case "23":
                            //课程表
                            intent = new Intent(this, LessonPlanMainActivity.class);
                            break;
                        case "24":
                            //关于我们
                            intent = new Intent(this, SchoolIntroducDetailActivity.class);
                            break;
                        case "25":
                            WebViewNavigator.openParentHome(this, false, false);
                            break;
                        case "26":
                            WebViewNavigator.openCmscHome(this);
                            break;
                        case "27":
                            WebViewNavigator.openAppraise(this);
                            break;
                        case "28":
                            WebViewNavigator.openObservation(this);
                            break;
                        case "29":
                            WebViewNavigator.openArchives(this);
                            break;
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Passing true sets menuLocked to false and calls closeMenu(). Passing false sets menuLocked to true,
     * and toggleMenu then returns early.
     */
    public void setMenuLocked(boolean locked) {
        // Besides flipping the flag, the false branch opens the menu and disables its dragging
        // through the library's own setMenuLocked(true), and the true branch enables dragging
        // again. Both need slidingMenu to be built already.
        if (locked) {
            menuLocked = false;
            slidingMenu.closeMenu();
            slidingMenu.setMenuLocked(false);
        } else {
            menuLocked = true;
            slidingMenu.openMenu();
            slidingMenu.setMenuLocked(true);
        }
    }

    /**
     * Opening the menu also calls showGuide, so the one-time student-select guide appears on the
     * first open; closing it does not.
     */
    public void toggleMenu() {
        if (menuLocked) {
            return;
        }
        if (slidingMenu.isMenuOpened()) {
            slidingMenu.closeMenu();
        } else {
            slidingMenu.openMenu();
            showGuide();
        }
    }


    /**
     * A missing index counts as 0 through optInt. A non-empty studentid that differs from the
     * stored defaultBabyID replaces it and posts 20008. Only index 2 changes the screen; other
     * indexes switch only the student. Malformed JSON is ignored. Example:
     * {"index":2,"studentid":"abc"} with "xyz" stored saves "abc", posts 20008, selects tab 2,
     * shows the home fragment and, after one second, moves its pager to page 1.
     */
    public void handleJumpParams() {
        if (!StringUtils.isEmpty(jumpParams)) {
            try {
                JSONObject o = new JSONObject(jumpParams);
                int index = o.optInt("index");
                String studentId = SPUtils.getInstance().getString("defaultBabyID");
                if (o.has("studentid")) {
                    studentId = o.getString("studentid");
                }
                if (!StringUtils.isEmpty(studentId) && !studentId.equals(SPUtils.getInstance().getString("defaultBabyID"))) {
                    SPUtils.getInstance().put("defaultBabyID", studentId);
                    EventBus.getDefault().post(new MessageEvent(20008));
                }

                if (index == 2) {
                    if (alphaTabsIndicator != null && alphaTabsIndicator.getTabView(2) != null) {
                        alphaTabsIndicator.setTabCurrenItem(2);
                    }
                    StatusBarUtils.setColor(MainActivity.this, ResourceUtils.getColor(R.color.teacherTitlePink), 0);

                    // When called from initData, currentFragment is still null, so the home
                    // fragment is added here. The switchFragment call that follows then finds it
                    // already current and does nothing.
                    if (currentFragment == null) {
                        currentFragment = PhotoFragmentHolder.getInstance().getHomeFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.mMainFrameLayout, currentFragment).commit();
                    }
                    switchFragment(PhotoFragmentHolder.getInstance().getHomeFragment());

                    //延迟一秒后切换到第二页
                    BaseApp.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Moves to page 1 only if, after 1000ms, the home fragment's pager and
                            // indicator both exist and both adapters report more than one page;
                            // otherwise nothing happens and there is no retry.
                            if (PhotoFragmentHolder.getInstance().getHomeFragment().getViewPager() != null
                                    && PhotoFragmentHolder.getInstance().getHomeFragment().getIndicator() != null
                                    && PhotoFragmentHolder.getInstance().getHomeFragment().getViewPager().getAdapter() != null
                                    && PhotoFragmentHolder.getInstance().getHomeFragment().getIndicator().getAdapter() != null
                                    && PhotoFragmentHolder.getInstance().getHomeFragment().getViewPager().getAdapter().getCount() > 1
                                    && PhotoFragmentHolder.getInstance().getHomeFragment().getIndicator().getAdapter().getCount() > 1) {
                                PhotoFragmentHolder.getInstance().getHomeFragment().getViewPager().setCurrentItem(1);
                                PhotoFragmentHolder.getInstance().getHomeFragment().getIndicator().setCurrentItem(1, true);
                            }
                        }
                    }, 1000);

                }
            } catch (JSONException ignored) {
            }
        }
    }

    public void handleError(Throwable throwable) {
        // Also the failure path of reportEvent, so a failed view record produces the same generic
        // toast as a failed upload.
        CrashReport.postCatchedException(throwable);
        hideLoading();
        showToast(ResourceUtils.getString(R.string.error_data_return));
    }


    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter; the base class receives null.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored. The result Intent must carry a
        // "path" extra naming the captured file.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            uploadAvatar(data.getStringExtra("path"));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Empties the fragment holder before the base class's onCreate runs.
        PhotoFragmentHolder.getInstance().clearFragments();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so no events arrive during teardown. Each held fragment then has
        // onDestroyView and onDestroy called directly, the holder is cleared, and the tips are
        // dismissed before super.onDestroy.
        if (EventBus.getDefault().isRegistered(MainActivity.this)) {
            EventBus.getDefault().unregister(MainActivity.this);
        }

        PhotoFragmentHolder.getInstance().getMainFragment().onDestroyView();
        PhotoFragmentHolder.getInstance().getMainFragment().onDestroy();
        PhotoFragmentHolder.getInstance().getMessageFragment().onDestroyView();
        PhotoFragmentHolder.getInstance().getMessageFragment().onDestroy();
        PhotoFragmentHolder.getInstance().getHomeFragment().onDestroyView();
        PhotoFragmentHolder.getInstance().getHomeFragment().onDestroy();
        PhotoFragmentHolder.getInstance().getInformationMainFragment().onDestroyView();
        PhotoFragmentHolder.getInstance().getInformationMainFragment().onDestroy();
        PhotoFragmentHolder.getInstance().getMineNewFragment().onDestroyView();
        PhotoFragmentHolder.getInstance().getMineNewFragment().onDestroy();
        PhotoFragmentHolder.getInstance().clearFragments();

        if (infoDialog != null) {
            infoDialog.dismiss();
        }

        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes a visible loading dialog and returns false without leaving the
            // screen.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                return false;
            }

            //模拟桌面操作
            try {
                // Starts the home screen, so the app moves to the background instead of finishing
                // this activity. If starting that intent throws, default back handling runs
                // instead.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                return true;
            } catch (Exception ignored) {
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Codes not listed here are ignored. 20001 rebuilds the student list, and 20005 shows the
        // carried count on tab 3.
        if (event.getMessage() == 20001) {
            refreshStudentList();
        } else if (event.getMessage() == 20005) {
            alphaTabsIndicator.getTabView(3).showNumber(event.getMessageCount());
        } else if (event.getMessage() == 30038) {
            if (event.getMessageCount() == -1) {
                alphaTabsIndicator.getTabView(4).showDot();
            } else {
                alphaTabsIndicator.getTabView(4).removeBadge();
            }
        } else if (event.getMessage() == 20008) {
            // setMenuLocked(true) clears menuLocked and closes the menu; the extra closeMenu(true)
            // runs only if the menu still reports open.
            setMenuLocked(true);
            if (slidingMenu != null && slidingMenu.isMenuOpened()) {
                slidingMenu.closeMenu(true);
            }
        } else if (event.getMessage() == 20021) {
            finish();
        } else if (event.getMessage() == 30022) {
            // The tips are created on demand here before their conditions are checked.
            initFloatDialogs();
            showGuideTips();
        } else if (event.getMessage() == 30033) {
            // Codes 30033 to 30037 only record tabs 0 to 4; the switch happens in the next
            // onResume.
            pendingTab = 0;
        } else if (event.getMessage() == 30034) {
            pendingTab = 1;
        } else if (event.getMessage() == 30035) {
            pendingTab = 2;
        } else if (event.getMessage() == 30036) {
            pendingTab = 3;
        } else if (event.getMessage() == 30037) {
            pendingTab = 4;
        } else if (event.getMessage() == 30027) {
            // Session expiry leads to restartToLogin once the dialog's button is pressed.
            showOneButtonDialog(ResourceUtils.getString(R.string.login_expired_msg), "确定", false, this::restartToLogin);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // jumpParams is replaced by the new intent's value, which may be null; handleJumpParams
        // then does nothing. The jump redirect handling in initData is not repeated for a new
        // intent.
        jumpParams = intent.getStringExtra("jumpParams");
        handleJumpParams();
    }

    /**
     * 运行在MainActivity被系统回收，重新打开时
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Since onSaveInstanceState below stores nothing, the bundle carries nothing from this
        // class.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the tab recorded by events 30033 to 30037: it selects the indicator item,
        // switches the fragment and sets the status bar color. Tab 0 re-shows the tips and the
        // other tabs dismiss them. This path does not itself call reportEvent or post the events
        // that onTabSelected posts.
        switch (pendingTab) {
            case 0: {
                if (alphaTabsIndicator != null && alphaTabsIndicator.getTabView(0) != null) {
                    alphaTabsIndicator.setTabCurrenItem(0);
                }
                switchFragment(PhotoFragmentHolder.getInstance().getMainFragment());

                StatusBarUtils.setColor(MainActivity.this, ResourceUtils.getColor(R.color.colorPrimaryDark), 0);
                showGuideTips();
                break;
            }
            case 1: {
                if (alphaTabsIndicator != null && alphaTabsIndicator.getTabView(1) != null) {
                    alphaTabsIndicator.setTabCurrenItem(1);
                }

                switchFragment(PhotoFragmentHolder.getInstance().getInformationMainFragment());

                StatusBarUtils.setColor(MainActivity.this, ResourceUtils.getColor(R.color.colorPrimaryDark), 0);
                if (infoDialog != null && uploadDialog != null) {
                    infoDialog.dismiss();
                    uploadDialog.dismiss();
                }
                break;
            }
            case 2: {
                if (alphaTabsIndicator != null && alphaTabsIndicator.getTabView(2) != null) {
                    alphaTabsIndicator.setTabCurrenItem(2);
                }
                switchFragment(PhotoFragmentHolder.getInstance().getHomeFragment());

                StatusBarUtils.setColor(MainActivity.this, ResourceUtils.getColor(R.color.teacherTitlePink), 0);
                if (infoDialog != null && uploadDialog != null) {
                    infoDialog.dismiss();
                    uploadDialog.dismiss();
                }
                break;

            }
            case 3: {
                if (alphaTabsIndicator != null && alphaTabsIndicator.getTabView(3) != null) {
                    alphaTabsIndicator.setTabCurrenItem(3);
                }
                switchFragment(PhotoFragmentHolder.getInstance().getMessageFragment());

                StatusBarUtils.setColor(MainActivity.this, ResourceUtils.getColor(R.color.colorPrimaryDark), 0);
                if (infoDialog != null && uploadDialog != null) {
                    infoDialog.dismiss();
                    uploadDialog.dismiss();
                }
                break;
            }
            case 4: {
                if (alphaTabsIndicator != null && alphaTabsIndicator.getTabView(4) != null) {
                    alphaTabsIndicator.setTabCurrenItem(4);
                }
                switchFragment(PhotoFragmentHolder.getInstance().getMineNewFragment());

                StatusBarUtils.setColor(MainActivity.this, ResourceUtils.getColor(R.color.mineTitleYellow), 0);
                if (infoDialog != null && uploadDialog != null) {
                    infoDialog.dismiss();
                    uploadDialog.dismiss();
                }
                break;
            }
        }
        pendingTab = -1;
    }

    // 不调用super，不保存状态
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadTotalChanged(MailboxManager.MailboxUiEvent.UnreadTotalChanged event) {
        if (event != null) {
            EventBus.getDefault().post(new MessageEvent(20058, event.total));
        }
    }

    /**
     * Synchronized on this activity. Each call replaces subscription, the same field uploadAvatar
     * uses. Success is ignored, and failures go to handleError.
     */
    public synchronized void reportEvent(String event) {
        subscription = ApiManager
                .getInstance()
                .addViewRecord(event)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(customResponse -> {
                }, this::handleError);
    }

    /**
     * Does nothing when the file does not exist. Otherwise it uploads the file as the face of the
     * stored defaultBabyID; the response goes to handleUploadResponse and errors go to
     * handleUploadError.
     */
    public void uploadAvatar(String path) {
        File file = new File(path);
        if (file.exists()) {
            subscription = ApiManager
                    .getInstance()
                    .uploadStudentFace(SPUtils.getInstance().getString("defaultBabyID"),
                            StorageUtils.createFilePart(file))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        handleUploadResponse(response);
                    }, throwable -> {
                        handleUploadError(throwable);
                    });
            // Shown after subscribing. Results are delivered to the main thread through observeOn,
            // and this method runs there too, so the result callback cannot run before the loading
            // dialog is shown. Cancelling the dialog calls cancelUpload.
            showLoading(ResourceUtils.getString(R.string.upload_avatar_msg), this::cancelUpload);
        }
    }
}
