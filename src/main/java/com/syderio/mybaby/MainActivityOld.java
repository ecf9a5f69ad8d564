/*
 * Runs the app's main four-tab screen: a ViewPager of four fragments kept in step with a bottom
 * tab bar, plus a floating ball that opens the chat group list. initData first checks the stored
 * "IsComplete" flag; when it is 0 the user must pick a photo through RetryDialog and
 * CustomAddPhotoActivity, and onActivityResult passes the result to uploadPhoto. Only a successful
 * upload calls setupMainView, which builds the pager and the ball. The screen also registers a
 * push receiver that forces a new login, and EventBus handlers that update the tab badges.
 * onDestroy undoes each of these registrations.
 */
package com.syderio.mybaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.api.ApiClient;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageEventNewPhotoCount;
import com.syderio.mybaby.receiver.LocalBroadcastHelper;
import com.syderio.mybaby.ui.activity.ChatGroupListActivity;
import com.syderio.mybaby.ui.activity.CustomAddPhotoActivity;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.adapter.CommonFragmentPagerAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.MainFragments;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.StatusBarUtils;
import com.syderio.mybaby.util.FileBodyUtils;
import com.syderio.mybaby.widget.floatball.FloatBallConfig;
import com.syderio.mybaby.widget.floatball.FloatBallManager;
import com.syderio.mybaby.widget.floatball.DrawableLoader;
import com.syderio.mybaby.widget.floatball.utils.DensityUtils;
import com.syderio.mybaby.widget.RetryDialog;
import com.syderio.mybaby.widget.statusbar.StatusBarHelper;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the page listener so that swiping between pages moves the tab highlight through
 * onPageSelected, just as tapping a tab does.
 */
public class MainActivityOld extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Stays null until setupMainView runs initFloatBall, so every lifecycle callback checks it for
     * null before use.
     */
    private FloatBallManager floatBall;

    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    @BindView(R.id.ll_main)
    LinearLayout mLlMain;//首页

    @BindView(R.id.tv_main_normal)
    TextView mTvMainNormal;

    @BindView(R.id.tv_main_press)
    TextView mTvMainPress;

    @BindView(R.id.tv_main_text_normal)
    TextView mTvMainTextNormal;
    @BindView(R.id.tv_main_text_press)
    TextView mTvMainTextPress;

    @BindView(R.id.ll_photos)
    LinearLayout mLlPhotos;//相册

    @BindView(R.id.tv_photos_normal)
    TextView mTvPhotosNormal;

    @BindView(R.id.tv_photos_press)
    TextView mTvPhotosPress;

    @BindView(R.id.tv_photos_text_normal)
    TextView mTvPhotosTextNormal;
    @BindView(R.id.tv_photos_text_press)
    TextView mTvPhotosTextPress;

    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;//消息

    @BindView(R.id.tv_message_normal)
    TextView mTvMessageNormal;

    @BindView(R.id.tv_message_press)
    TextView mTvMessagePress;

    @BindView(R.id.tv_message_text_normal)
    TextView mTvMessageTextNormal;
    @BindView(R.id.tv_message_text_press)
    TextView mTvMessageTextPress;

    @BindView(R.id.ll_me)
    LinearLayout mLlMe;//我的

    @BindView(R.id.tv_me_normal)
    TextView mTvMeNormal;

    @BindView(R.id.tv_me_press)
    TextView mTvMePress;

    @BindView(R.id.tv_me_text_normal)
    TextView mTvMeTextNormal;
    @BindView(R.id.tv_me_text_press)
    TextView mTvMeTextPress;

    /**
     * The message and photo badges below are updated by the two onMessageEvent handlers. Nothing
     * in this class touches the two red-dot views.
     */
    @BindView(R.id.tv_message_count)
    public TextView mTvMessageCount;

    @BindView(R.id.tv_photo_count)
    public TextView mTvPhotosCount;
    @BindView(R.id.tv_main_count)
    public TextView mTvMainCount;
    @BindView(R.id.tv_creator_class)
    public TextView mTvPhotosRedDot;
    @BindView(R.id.tv_copy)
    public TextView mTvMainRedDot;

    /**
     * Created and registered in initPush, and unregistered in onDestroy.
     */
    private MessageReceiver messageReceiver;
    /**
     * Either built in initData when the upload flow starts, or rebuilt from retryDialogBuilder
     * after a failed upload. uploadPhoto therefore depends on initData having created the builder.
     */
    private RetryDialog retryDialog;
    private RetryDialog.RetryDialogBuilder retryDialogBuilder;

    /**
     * Order matters: index 0 to 3 is home, photos, message and me, which are the indices used by
     * bottomBtnClick and onPageSelected.
     */
    private List<BaseFragment> fragments = new ArrayList<>(4);

    /**初始化浮球*/
    private void initFloatBall() {
        // The ball is 80dp wide, converted to pixels. Its offset is the screen width minus 250dp.
        // For example, if dp2px(250) gives 750 on a 1080px-wide screen, the value is 330.
        int size = DensityUtils.dip2px(this, 80);
        Drawable mCleanableLogoIcon = DrawableLoader.loadDrawable("letter_box", this);
        FloatBallConfig config = new FloatBallConfig(size, mCleanableLogoIcon, FloatBallConfig.FloatBallPosition.RIGHT_TOP,ResourceUtils.getScreenWidth()-ResourceUtils.dp2px(250));
        floatBall = new FloatBallManager(this, config);
        floatBall.show();
        // Opens the chat list. The ball is hidden on the way out and shown again in onResume.
        floatBall.setOnFloatBallClickListener(() -> {
            startActivity(new Intent(this, ChatGroupListActivity.class));
            // The ball is hidden once chat opens. onResume makes it visible again when the user
            // returns to this screen.
            floatBall.setVisibility(View.GONE);
        });
    }

    /**重置底部tab栏*/
    private void resetBottomTabs() {
        // Puts all four tabs into the unselected state; each caller then highlights exactly one
        // tab.
        mTvMessageNormal.setVisibility(View.VISIBLE);
        mTvMainNormal.setVisibility(View.VISIBLE);
        mTvMeNormal.setVisibility(View.VISIBLE);
        mTvPhotosNormal.setVisibility(View.VISIBLE);

        mTvMessagePress.setVisibility(View.INVISIBLE);
        mTvMainPress.setVisibility(View.INVISIBLE);
        mTvMePress.setVisibility(View.INVISIBLE);
        mTvPhotosPress.setVisibility(View.INVISIBLE);

        // Normal labels become opaque grey 0x999999.
        mTvMessageTextNormal.setTextColor(Color.argb(255, 0x99, 0x99, 0x99));
        mTvMainTextNormal.setTextColor(Color.argb(255, 0x99, 0x99, 0x99));
        mTvMeTextNormal.setTextColor(Color.argb(255, 0x99, 0x99, 0x99));
        mTvPhotosTextNormal.setTextColor(Color.argb(255, 0x99, 0x99, 0x99));

        // Alpha 0 makes the pressed labels fully transparent while they keep their layout space.
        // The selected tab later receives an opaque colour from a resource.
        mTvMessageTextPress.setTextColor(Color.argb(0, 255, 0x6F, 0x61));
        mTvMainTextPress.setTextColor(Color.argb(0, 255, 0x6F, 0x61));
        mTvMeTextPress.setTextColor(Color.argb(0, 255, 0x6F, 0x61));
        mTvPhotosTextPress.setTextColor(Color.argb(0, 255, 0x6F, 0x61));
    }

    /**
     * The last path returned by the photo picker. It is empty on the first dialog and is sent to
     * the picker as the "path" extra.
     */
    private String photoPath = "";
    private Subscription uploadSubscription;

    /**上传照片*/
    public void uploadPhoto(String path) {
        // If the path does not point to an existing file, nothing happens: no request, no dialog
        // and no toast.
        File file = new File(path);
        if (file.exists()){
            // Sends the photo with the stored "userId". The network call runs on the io scheduler
            // and the result is delivered on the main thread, so the dialogs and views below are
            // touched on the UI thread.
            uploadSubscription = ApiClient.getInstance().uploadPhotoFile(SPUtils.getInstance().getString("userId"), FileBodyUtils.createFileBody(file))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Loading and any open retry dialog are cleared first, so each branch
                        // starts from a clean screen.
                        int code = response.code;
                        hideLoading();
                        if (retryDialog != null && retryDialog.isShowing()) {
                            retryDialog.dismiss();
                        }
                        // Setting hasLogined and IsComplete to 1 lets the next initData skip the
                        // upload flow and go straight to the main view.
                        if (code == 200) {
                            showToast("上传成功");
                            SPUtils.getInstance().put("hasLogined", true);
                            SPUtils.getInstance().put("IsComplete", 1);
                            setupMainView();
                        } else if (code == 10011 || code == 10010){
                            showOneButtonDialog(ResourceUtils.getString(R.string.xui_picker_view_cancel), "确定", true, view -> {
                                hideLoading();
                                BaseApp.clearUserSession();
                                openActivity(LoginActivityNew.class);
                                finish();
                            });
                        } else{
                            // For any other code the message is the server's msg, or a fallback
                            // string when msg is null, formatted together with the code. Retrying
                            // reopens the picker with the same path under request code 1092.
                            retryDialogBuilder.setMessage(ErrorMessages.formatErrorMessage(response.code, response.msg == null ? ResourceUtils.getString(R.string.main_activity_old_text_2) : response.msg));
                            retryDialog = retryDialogBuilder.create(view -> startActivityForResult(new Intent(this, CustomAddPhotoActivity.class).putExtra("isUseCustomCamera", true).putExtra("path", path), 1092));
                            retryDialog.show();
                        }
                    }, (Throwable e) -> {
                        // A transport or parsing error shows the same retry dialog with a fixed
                        // text. It then reports the error and shows a toast through onUploadError.
                        retryDialogBuilder.setMessage("照片不合格，请重新选择");
                        retryDialog = retryDialogBuilder.create(view -> startActivityForResult(new Intent(this, CustomAddPhotoActivity.class).putExtra("isUseCustomCamera", true).putExtra("path", path), 1092));
                        retryDialog.show();
                        onUploadError(e);
                    });
            // Shown right after subscribing. Results are posted to the main thread, so this dialog
            // appears before any response can run. Cancelling it unsubscribes, so neither callback
            // runs afterwards.
            showCancelableDialog(ResourceUtils.getString(R.string.main_activity_old_text), (view) -> uploadSubscription.unsubscribe());
        }
    }


    /**
     * Marks the home tab as selected and fills the pager.
     */
    public void setupMainView() {
        resetBottomTabs();

        mTvMainPress.setVisibility(View.VISIBLE);
        mTvMainNormal.setVisibility(View.INVISIBLE);
        mTvMainTextPress.setTextColor(getResources().getColor(R.color.main_activity_old_color));

        // With four pages, a limit of 3 keeps every page alive, so switching tabs never recreates
        // a fragment.
        mVpContent.setOffscreenPageLimit(3);
        fragments.add(MainFragments.getInstance().getHomeFragment());
        fragments.add(MainFragments.getInstance().getPhotosFragment());
        fragments.add(MainFragments.getInstance().getMessageFragment());
        fragments.add(MainFragments.getInstance().getMeFragment());

        mVpContent.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        mVpContent.setCurrentItem(0);
        // The ball is created only here, which is why it is missing while the upload flow is still
        // pending.
        initFloatBall();
    }

    /**初始化推送*/
    public void initPush() {
        // Initialises the push SDK, then listens for the message action on the local broadcast
        // helper. The receiver must stay registered until onDestroy releases it.
        JPushInterface.init(getApplicationContext());
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastHelper.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    /**
     * Reports the caught exception to the crash reporter, hides the loading view and shows a
     * generic failure toast.
     */
    public void onUploadError(Throwable e) {
        CrashReport.postCatchedException(e);
        hideLoading();
        showToast(ResourceUtils.getString(R.string.main_activity_old_text_2));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_main_activity_old;
    }

    @Override
    public void initListeners() {
        mVpContent.addOnPageChangeListener(this);
        mLlMessage.setOnClickListener(this::bottomBtnClick);
        mLlMain.setOnClickListener(this::bottomBtnClick);
        mLlMe.setOnClickListener(this::bottomBtnClick);
        mLlPhotos.setOnClickListener(this::bottomBtnClick);
    }

    @Override
    public void initData() {
        // The loading view stays up until either the else branch below or the upload response
        // hides it.
        showLoading(ResourceUtils.getString(R.string.xui_picker_view_year));

        // Sets the status bar to white before the content is shown.
        StatusBarHelper.setColor(this, ResourceUtils.getColor(com.tencent.qcloud.tuicore.R.color.white), 0);

        initPush();

        // Must be registered before any badge event is posted; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Only a stored value of exactly 0 starts the photo flow; other values go straight to the
        // main view.
        if (SPUtils.getInstance().getInt("IsComplete") == 0) {//显示上传照片对话框
            SPUtils.getInstance().put("hasLogined", false);
            // An existing dialog is reused. The first one opens the picker with the current
            // photoPath.
            if (retryDialog == null) {
                retryDialogBuilder = new RetryDialog.RetryDialogBuilder(this);
                retryDialog = retryDialogBuilder.create(view -> startActivityForResult(new Intent(this, CustomAddPhotoActivity.class).putExtra("isUseCustomCamera", true).putExtra("path", photoPath), 1092));
            }
            retryDialog.show();
        } else {
            hideLoading();
            setupMainView();
        }
    }

    /**
     * Highlights the tapped tab and scrolls the pager to it. When the page actually changes,
     * onPageSelected repeats the same highlighting, which leaves the state unchanged.
     */
    public void bottomBtnClick(View view) {
        resetBottomTabs();
        switch (view.getId()) {
            case R.id.ll_main:
                mVpContent.setCurrentItem(0, true);
                mTvMainNormal.setVisibility(View.INVISIBLE);
                mTvMainPress.setVisibility(View.VISIBLE);
                mTvMainTextPress.setTextColor(getResources().getColor(R.color.main_activity_old_color));
                break;

            case R.id.ll_photos:
                mVpContent.setCurrentItem(1, true);
                mTvPhotosNormal.setVisibility(View.INVISIBLE);
                mTvPhotosPress.setVisibility(View.VISIBLE);
                mTvPhotosTextPress.setTextColor(getResources().getColor(R.color.main_activity_old_color));
                break;

            case R.id.ll_message:
                mVpContent.setCurrentItem(2, true);
                mTvMessageNormal.setVisibility(View.INVISIBLE);
                mTvMessagePress.setVisibility(View.VISIBLE);
                mTvMessageTextPress.setTextColor(getResources().getColor(R.color.main_activity_old_color));
                break;

            case R.id.ll_me:
                mVpContent.setCurrentItem(3, true);
                mTvMeNormal.setVisibility(View.INVISIBLE);
                mTvMePress.setVisibility(View.VISIBLE);
                mTvMeTextPress.setTextColor(getResources().getColor(R.color.main_activity_old_color));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code 1092 with RESULT_OK is handled. A cancelled pick leaves
        // the retry dialog as it was. data is read without a null check, so a successful result
        // must carry an intent.
        if (requestCode == 1092 && resultCode == RESULT_OK) {
            photoPath = data.getStringExtra("path");
            // A null path keeps the dialog open and asks the user to choose again.
            if (photoPath != null) {
                if (retryDialog != null && retryDialog.isShowing()) {
                    retryDialog.dismiss();
                }
                uploadPhoto(photoPath);
            } else {
                showToast("图片选择异常，请重新选择");
            }
        }
    }

    /**
     * Paired with onDetachedFromWindow: the ball is shown again each time the window is attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != floatBall){
            floatBall.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors initData and initPush.
        super.onDestroy();
        // Checked because EventBus throws if an object that was never registered is unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        LocalBroadcastHelper.getInstance(this).unregisterReceiver(messageReceiver);

        // A pending upload is cancelled so that its callbacks cannot touch this destroyed
        // activity.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
        if (null != floatBall) {
            floatBall.detach();
        }

        // Releases the shared fragment holder that setupMainView read the four pages from.
        MainFragments.getInstance().release();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != floatBall){
            floatBall.detach();
        }
    }

    /**
     * 消息接收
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
                    showOneButtonDialog(ResourceUtils.getString(R.string.xui_met_input_error), "确定", false, view -> {
                        hideLoading();
                        openActivity(LoginActivityNew.class);
                        finish();
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The message badge shows only for counts above 0. Counts of 10 and above use 7sp text so two
     * digits fit, and counts above 99 show "99+". For example, 5 shows "5" at 8sp, 42 shows "42"
     * at 7sp, 150 shows "99+" at 7sp, and 0 or less hides the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() > 0) {
            mTvMessageCount.setVisibility(View.VISIBLE);
            if (event.getMessage() >= 10) {
                mTvMessageCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7.0f);
            } else {
                mTvMessageCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f);
            }
            if (event.getMessage() > 99) {
                mTvMessageCount.setText("99+");
            } else {
                mTvMessageCount.setText("" + event.getMessage());
            }
        } else {
            mTvMessageCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The same badge rules applied to the photos tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventNewPhotoCount event) {
        if (event.getMessage() > 0) {
            mTvPhotosCount.setVisibility(View.VISIBLE);
            if (event.getMessage() >= 10) {
                mTvPhotosCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7.0f);
            } else {
                mTvPhotosCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f);
            }
            if (event.getMessage() > 99) {
                mTvPhotosCount.setText("99+");
            } else {
                mTvPhotosCount.setText("" + event.getMessage());
            }
        } else {
            mTvPhotosCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Keeps the tab bar in step with swipes; the index matches the order of the fragments list.
     */
    @Override
    public void onPageSelected(int i) {
        resetBottomTabs();
        switch (i) {
            case 0:
                mTvMainPress.setVisibility(View.VISIBLE);
                mTvMainNormal.setVisibility(View.INVISIBLE);
                mTvMainTextPress.setTextColor(getResources().getColor(R.color.main_activity_old_color));
                break;
            case 1:
                mTvPhotosPress.setVisibility(View.VISIBLE);
                mTvPhotosNormal.setVisibility(View.INVISIBLE);
                mTvPhotosTextPress.setTextColor(getResources().getColor(R.color.main_activity_old_color));
                break;
            case 2:
                mTvMessagePress.setVisibility(View.VISIBLE);
                mTvMessageNormal.setVisibility(View.INVISIBLE);
                mTvMessageTextPress.setTextColor(getResources().getColor(R.color.main_activity_old_color));
                break;
            case 3:
                mTvMePress.setVisibility(View.VISIBLE);
                mTvMeNormal.setVisibility(View.INVISIBLE);
                mTvMeTextPress.setTextColor(getResources().getColor(R.color.main_activity_old_color));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Sets the status bar text mode and tags crash reports with this scene before the rest of
        // the resume work.
        StatusBarUtils.setLightMode(this, false);
        CrashReport.setUserSceneTag(this, 160622);
        super.onResume();
        // Restores the ball that was hidden when the chat list was opened from it.
        if (null != floatBall) {
            floatBall.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This screen uses no presenter and no toolbar.
     */
    @Override
    protected BasePresenter getToolbarConfig() {
        return null;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

}
