/*
 * Hosts the main screen: a five-page pager with a tab indicator, a sliding side panel holding the
 * student list, a bind-student row and logout, and a forced head-photo upload when the stored
 * IsComplete value is 0. initData registers the push receiver, shows the retry dialog for an
 * incomplete profile, builds the pager and side panel, then subscribes to EventBus. The retry
 * dialog starts CustomAddPhotoActivity with request 1092, and onActivityResult hands the returned
 * path to uploadPhoto. uploadPhoto's response either saves the new profile flags in SPUtils or
 * rebuilds the retry dialog. Incoming EventBus messages refresh the student list, set a tab badge,
 * switch pages or finish the activity, and page changes post further messages.
 */
package com.syderio.mybaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.api.ApiClient;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.StudentInfo;
import com.syderio.mybaby.receiver.LocalBroadcastHelper;
import com.syderio.mybaby.ui.activity.BindStudentMainActivity;
import com.syderio.mybaby.ui.activity.CustomAddPhotoActivity;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.adapter.MyStudentRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.MainFragments;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.FileBodyUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.ChatSyncState;
import com.syderio.mybaby.widget.RetryDialog;
import com.syderio.mybaby.widget.statusbar.StatusBarHelper;
import com.syderio.mybaby.widget.tab.AlphaTabsIndicator;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloud.tuicore.R;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import rx.Subscription;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivityOld2 extends BaseActivity {

    /**
     * Bound from R2.id.viewpager by the generated ViewBinding constructor.
     */
    @BindView(R2.id.viewpager)
    ViewPager mViewPager;

    @BindView(R2.id.ati)
    AlphaTabsIndicator alphaTabsIndicator;

    private SlidingRootNav slidingRootNav;

    /**
     * Static, so every instance shares it; refreshStudents rebuilds the list from it and does
     * nothing while it is null.
     */
    public static ArrayList<StudentInfo> students;

    RecyclerView studentRecycler;

    private RelativeLayout bindStudentLayout;

    private MyStudentRecycleViewAdapter studentAdapter;

    /**
     * Retry dialog created in initData for an incomplete profile and replaced after each failed
     * upload; it is dismissed before a new upload starts.
     */
    private RetryDialog uploadDialog;

    private TextView logoutView;

    /**
     * Created only in initData when IsComplete is 0; uploadPhoto reuses it to build its failure
     * dialogs.
     */
    private RetryDialog.RetryDialogBuilder dialogBuilder;

    /**
     * Kept so the loading dialog's cancel action can unsubscribe the running upload.
     */
    private Subscription uploadSubscription;

    /**
     * Last path returned by the photo screen; it starts empty and is sent as the "path" extra the
     * first time the retry dialog opens that screen.
     */
    private String imagePath = "";

    /**
     * The adapter also listens for page changes, so the status bar and page events follow the
     * selection. An offscreen limit of 5 with five pages keeps every page alive, and the side
     * panel is set up last.
     */
    private void setupViewPager() {
        MainActivityOld2.MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(adapter);
        mViewPager.setOffscreenPageLimit(5);
        alphaTabsIndicator = findViewById(com.syderio.mybaby.R.id.ati);
        alphaTabsIndicator.initTabs();
        setupDrawer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_main_activity_old;
    }

    public void uploadPhoto(String path) {
        File file = new File(path);
        if (file.exists()) {
            // The upload runs on the io scheduler and its result is delivered on the main thread,
            // so the callbacks below may touch views and dialogs.
            uploadSubscription = ApiClient.getInstance().uploadHeadImage(SPUtils.getInstance().getString("userId"), FileBodyUtils.toRequestBody(file))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(baseResponse -> {
                        int code = baseResponse.code;
                        dismissOneButtonDialog();
                        if (uploadDialog != null && uploadDialog.isShowing()) {
                            uploadDialog.dismiss();
                        }
                        // Only code 200 with a true data flag counts as success: it marks the user
                        // logged in, sets IsComplete to 1, stores the local path as the head image
                        // URL and posts message 20024. A 200 with false data shows nothing.
                        if (code == 200) {
                            if (baseResponse.data) {
                                showToast("上传成功");
                                SPUtils.getInstance().put("hasLogined", true);
                                SPUtils.getInstance().put("IsComplete", 1);
                                SPUtils.getInstance().put("userHeadImageUrl", path);
                                EventBus.getDefault().post(new MessageEvent(20024));
                            }
                        } else {
                            // Codes 10011 and 10010 end the session: the dialog's button clears
                            // it, opens the login screen and finishes this activity.
                            if (code == 10011 || code == 10010) {
                                showOneButtonDialog(ResourceUtils.getString(R.string.xui_picker_view_cancel), "确定", true,
                                        rootView -> {
                                            dismissOneButtonDialog();
                                            BaseApp.clearUserSession();
                                            openActivity(LoginActivityNew.class);
                                            finish();
                                        });
                            } else {
                                // Any other code shows the server message, or a fallback string
                                // when msg is null, passed through
                                // ErrorMessages.formatErrorMessage; retrying reopens the camera
                                // screen with the same path under request 1092.
                                dialogBuilder.setMessage(ErrorMessages.formatErrorMessage(baseResponse.code, baseResponse.msg == null ? ResourceUtils.getString(R.string.main_activity_old_text_2) : baseResponse.msg));
                                uploadDialog = dialogBuilder.build(rootView -> startActivityForResult(new Intent(MainActivityOld2.this, CustomAddPhotoActivity.class)
                                        .putExtra("isUseCustomCamera", true).putExtra("path", path), 1092));
                                uploadDialog.show();
                            }
                        }
                    }, e -> {
                        // A stream error shows the same retry dialog with a fixed message, then
                        // reports the error through onUploadError.
                        dialogBuilder.setMessage("照片不合格，请重新选择");
                        uploadDialog = dialogBuilder.build(rootView -> startActivityForResult(new Intent(MainActivityOld2.this, CustomAddPhotoActivity.class)
                                .putExtra("isUseCustomCamera", true).putExtra("path", path), 1092));
                        uploadDialog.show();
                        onUploadError(e);
                    });
            // Shown after subscribing, so uploadSubscription is already set when its cancel action
            // calls unsubscribe.
            showLoading(ResourceUtils.getString(R.string.main_activity_old_text), rootView -> uploadSubscription.unsubscribe());
        }
    }

    public void setupDrawer() {
        // The null check means repeated calls neither rebuild the sliding panel nor add listeners
        // again.
        if (slidingRootNav == null) {
            SlidingRootNavBuilder factory = new SlidingRootNavBuilder(this);
            factory.l(1f);
            factory.i(250);
            factory.k(R.layout.msv_layout_error_view);
            slidingRootNav = factory.g();
            studentRecycler = findViewById(com.syderio.mybaby.R.id.recycle_view_my_student);
            studentRecycler.setLayoutManager(new LinearLayoutManager(this));
            bindStudentLayout = findViewById(com.syderio.mybaby.R.id.layout_add_student);
            logoutView = findViewById(com.syderio.mybaby.R.id.txt_logout);
            bindStudentLayout.setOnClickListener(rootView -> openActivity(BindStudentMainActivity.class));
            // Confirming logout posts 20021 before clearing the session and ChatSyncState; this
            // activity handles 20021 in onMessageEvent by finishing, and then finishes here too.
            logoutView.setOnClickListener(rootView -> showTwoButtonDialog("确定退出登录吗？", "确定", "取消",
                    rootView1 -> {
                        dismissTwoButtonDialog();
                        EventBus.getDefault().post(new MessageEvent(20021));
                        BaseApp.clearUserSession();
                        ChatSyncState.clear();
                        openActivity(LoginActivityNew.class);
                        finish();
                    }, rootView1 -> dismissTwoButtonDialog()));
        }
    }

    /**
     * Builds a new adapter on each call rather than updating the old one; it is skipped until
     * setupDrawer has found the recycler and students is set.
     */
    public void refreshStudents() {
        if (students != null && studentRecycler != null) {
            studentAdapter = new MyStudentRecycleViewAdapter(this, students, adapterListener);
            studentRecycler.setAdapter(studentAdapter);
        }
    }

    @Override
    public void initData() {
        registerPushReceiver();
        StatusBarHelper.setColor(this, ResourceUtils.getColor(R.color.white), 0);
        // Only a stored value of exactly 0 starts the upload prompt; hasLogined stays false until
        // a successful upload sets it to true.
        if (SPUtils.getInstance().getInt("IsComplete") == 0) {
            SPUtils.getInstance().put("hasLogined", false);
            // The dialog and its builder are created once and reused on later calls.
            if (uploadDialog == null) {
                dialogBuilder = new RetryDialog.RetryDialogBuilder(MainActivityOld2.this);
                uploadDialog = dialogBuilder.build(view -> startActivityForResult(new Intent(MainActivityOld2.this, CustomAddPhotoActivity.class)
                        .putExtra("isUseCustomCamera", true).putExtra("path", imagePath), 1092));
            }
            uploadDialog.show();
        }
        setupViewPager();
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1092 with RESULT_OK is handled; a null path shows a toast, otherwise the
        // retry dialog is closed and the upload starts.
        if (requestCode == 1092) {
            if (resultCode == RESULT_OK) {
                imagePath = data.getStringExtra("path");
                if (imagePath != null) {
                    if (uploadDialog != null && uploadDialog.isShowing()) {
                        uploadDialog.dismiss();
                    }
                    uploadPhoto(imagePath);
                } else {
                    showToast("图片选择异常，请重新选择");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the two registrations made in initData, using the same receiver instance.
        EventBus.getDefault().unregister(this);
        LocalBroadcastHelper.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //这里重写回退按钮的方法
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When drawerMenu is open, Back only closes it.
            if (drawerMenu != null && drawerMenu.isShowing()) {
                drawerMenu.dismiss();
                return false;
            }
            try {
                // Otherwise Back sends the user to the home screen instead of closing this
                // activity, and falls back to the default handling if starting the home intent
                // throws.
                Intent intent = new Intent(Intent.ACTION_MAIN);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reports the error to Bugly, closes the one-button dialog and shows the generic
     * upload-failure string.
     */
    public void onUploadError(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        dismissOneButtonDialog();
        showToast(ResourceUtils.getString(R.string.main_activity_old_text_2));
    }

    public void registerPushReceiver() {
        // JPush is initialised before the receiver is registered through LocalBroadcastHelper for
        // a single action at SYSTEM_HIGH_PRIORITY.
        JPushInterface.init(getApplicationContext());
        messageReceiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastHelper.getInstance(this).registerReceiver(messageReceiver, intentFilter);
    }

    /**
     * Runs on the main thread and acts on the message code: 20001 rebuilds the student list, 20005
     * sets the badge on tab index 3 to the event's count, 20016 selects index 1 on both indicator
     * and pager, 20008 calls slidingRootNav.b(true) when slidingRootNav exists and c() is true,
     * and 20021 finishes. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage() == 20001) {
            refreshStudents();
        } else if (messageEvent.getMessage() == 20005) {
            alphaTabsIndicator.getTabView(3).showNumber(messageEvent.getMessageCount());
        } else if (messageEvent.getMessage() == 20016) {
            alphaTabsIndicator.setTabCurrenItem(1);
            mViewPager.setCurrentItem(1);
        } else if (messageEvent.getMessage() == 20008) {
            if (slidingRootNav != null && slidingRootNav.c()) {
                slidingRootNav.b(true);
            }
        } else if (messageEvent.getMessage() == 20021) {
            finish();
        }
    }

    /**
     * Created in registerPushReceiver and unregistered in onDestroy.
     */
    private MessageReceiver messageReceiver;

    /**
     * On the push action it builds a text from the message and extras, clears the user session at
     * once and shows a one-button dialog whose button opens the login screen and finishes the
     * activity.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!StringUtils.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    BaseApp.clearUserSession();
                    showOneButtonDialog(ResourceUtils.getString(R.string.xui_met_input_error), "确定", false
                            , v -> {
                                dismissOneButtonDialog();
                                openActivity(LoginActivityNew.class);
                                finish();
                            });
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Holds five fixed fragments taken from the MainFragments singleton in order main, photos,
     * center, message, mine; getItem returns those same instances, so the page index equals the
     * list index.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        private List<Fragment> pages = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
            pages.add(MainFragments.getInstance().getMainFragment());
            pages.add(MainFragments.getInstance().getPhotosFragment());
            pages.add(MainFragments.getInstance().getCenterFragment());
            pages.add(MainFragments.getInstance().getMessageFragment());
            pages.add(MainFragments.getInstance().getMineFragment());
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page 2 gets its own status bar color and posts 20010, 20014 and 20003; page 1 posts
            // 20011 and 20002; any other page posts 20014. Every page except 2 sets a white status
            // bar; selecting page 3, for example, posts 20014 and sets white.
            if (2 == position) {
                StatusBarHelper.setColor(MainActivityOld2.this, ResourceUtils.getColor(R.color.main_activity_old2_color), 0);
                EventBus.getDefault().post(new MessageEvent(20010));
                EventBus.getDefault().post(new MessageEvent(20014));
                EventBus.getDefault().post(new MessageEvent(20003));
            } else {
                if (1 == position) {
                    EventBus.getDefault().post(new MessageEvent(20011));
                    EventBus.getDefault().post(new MessageEvent(20002));
                } else {
                    EventBus.getDefault().post(new MessageEvent(20014));
                }
                StatusBarHelper.setColor(MainActivityOld2.this, ResourceUtils.getColor(R.color.white), 0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }
}
