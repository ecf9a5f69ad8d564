/*
 * Builds the "mine" profile page from fragment_mine: each row opens a screen, and the header shows
 * the user's head image, name and phone. The fragment registers with EventBus in initView and
 * unregisters in onDestroy. In between, every onResume and every event 20024 asks ProfilePresenter
 * to bind user info into the views exposed through CardTextViews. Logout and cache clearing first
 * show a two-button confirm dialog from the hosting BaseActivity. Confirming logout posts event
 * 20021, clears the session and chat sync state, opens the login screen and finishes MainActivity.
 */
package com.syderio.mybaby.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.mailbox.R;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.contract.CardTextViews;
import com.syderio.mybaby.ui.activity.AboutUsActivity;
import com.syderio.mybaby.ui.activity.BindStudentMainActivity;
import com.syderio.mybaby.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.mybaby.ui.activity.LoginActivityNew;
import com.syderio.mybaby.ui.activity.MessageSetActivity;
import com.syderio.mybaby.ui.activity.ModifyPwdActivity;
import com.syderio.mybaby.ui.activity.PersonalInformationMainActivity;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BaseFragment;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.presenter.ProfilePresenter;
import com.syderio.mybaby.util.CacheManager;
import com.syderio.mybaby.util.ChatSyncState;
import com.syderio.mybaby.util.WebViewNavigator;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.db.UploadManager;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CardTextViews so ProfilePresenter can reach this page's views; only the phone, name
 * and head-image slots are filled here, and every other getter returns null, so a caller of those
 * slots must handle null.
 */
public class MineFragment extends BaseFragment<CardTextViews, ProfilePresenter> implements CardTextViews {
    @BindView(R.id.item_01)
    RelativeLayout item_01;

    @BindView(R.id.item_02)
    LinearLayout item_02;

    @BindView(R.id.item_03)
    LinearLayout item_03;

    @BindView(R.id.item_04)
    LinearLayout item_04;

    @BindView(R.id.item_05)
    LinearLayout item_05;

    @BindView(R.id.item_06)
    LinearLayout item_06;

    @BindView(R.id.item_07)
    LinearLayout item_07;

    @BindView(R.id.item_09)
    LinearLayout item_09;

    @BindView(R.id.item_11)
    LinearLayout item_11;

    @BindView(R.id.item_12)
    LinearLayout item_12;

    @BindView(R.id.iv_head)
    RoundedImageView mIvHead;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_cache)
    TextView tv_cache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public TextView getTextView1() {
        return null;
    }

    @Override
    public TextView getTextView2() {
        return null;
    }

    @Override
    public TextView getTextView3() {
        return null;
    }

    @Override
    public TextView getTextView4() {
        return null;
    }

    @Override
    public TextView getTextView5() {
        return null;
    }

    @Override
    public TextView getTextView6() {
        return tvPhone;
    }

    @Override
    public TextView getTextView7() {
        return tvName;
    }


    @Override
    public void initView(View view) {
        // EventBus throws if the same subscriber registers twice, and initView can run again for a
        // new view while the fragment instance, and its registration, still lives until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindClickListeners();
    }

    @Override
    public RoundedImageView getRoundedImageView() {
        return mIvHead;
    }

    @Override
    protected ProfilePresenter createPresenter() {
        // The cast requires the fragment to be hosted by MainActivity; any other context fails
        // here with a ClassCastException when the presenter is created.
        return new ProfilePresenter((MainActivity) getContext());
    }


    /**
     * Each row gets a method reference that receives the clicked view; the handlers below ignore
     * that argument.
     */
    public void bindClickListeners() {
        item_01.setOnClickListener(this::openPersonalInfo);
        item_02.setOnClickListener(this::openModifyPwd);
        item_03.setOnClickListener(this::openDownloadUpload);
        item_04.setOnClickListener(this::openMessageSet);
        item_06.setOnClickListener(this::onClearCacheClick);
        item_07.setOnClickListener(this::openAboutUs);
        item_09.setOnClickListener(this::showLogoutDialog);
        item_11.setOnClickListener(this::openBindStudent);
        item_12.setOnClickListener(this::openOrdersPage);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the guarded register in initView; without it EventBus
        // would keep a reference to the destroyed fragment and keep delivering events to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only code 20024 triggers a refresh; every other MessageEvent code is ignored by this
        // subscriber, which runs on the main thread so the presenter may update views.
        if (event.getMessage() == 20024) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-binds user info each time the page comes back to the foreground, including after an
        // activity opened from one of the rows closes.
        refreshUserInfo();
    }

    public void refreshUserInfo() {
        // The refresh is skipped while mPresenter is null, so an event or resume that arrives
        // before the presenter exists does nothing.
        BasePresenter presenter = this.mPresenter;
        if (presenter != null) {
            ((ProfilePresenter) presenter).bindUserInfo();
        }
    }

    private void onClearCacheClick(View view) {
        showClearCacheDialog();
    }

    private void openAboutUs(View view) {
        openActivity(AboutUsActivity.class);
    }

    private void logoutAndOpenLogin(View view) {
        ((BaseActivity) getActivity()).dismissDialog();
        // Confirm handler for logout: the dialog is dismissed first, then event 20021 is posted
        // before clearUserSession and ChatSyncState.clear run.
        EventBus.getDefault().post(new MessageEvent(20021));
        BaseApp.clearUserSession();
        ChatSyncState.clear();
        // The login screen is started before the host is finished; the cast again assumes the host
        // is MainActivity.
        openActivity(LoginActivityNew.class);
        ((MainActivity) getActivity()).finish();
    }

    private void dismissLogoutDialog(View view) {
        ((BaseActivity) getActivity()).dismissDialog();
    }

    /**
     * The first handler runs on the confirm button and the second on cancel; both receive the
     * clicked view.
     */
    private void showLogoutDialog(View view) {
        ((BaseActivity) getActivity()).showTwoButtonDialog("确定退出登录吗？", "确定", "取消",
                this::logoutAndOpenLogin,
                this::dismissLogoutDialog);
    }

    private void openBindStudent(View view) {
        openActivity(BindStudentMainActivity.class);
    }

    private void showClearCacheDialog() {
        ((BaseActivity) getActivity()).showTwoButtonDialog("清除缓存后，您需要重新下载视频与图片", "确定", "取消",
                this::clearCache, this::dismissClearCacheDialog);
    }

    /**
     * Confirm handler for cache clearing: it removes CacheManager's image, video and file caches
     * and the picture selector's cache directories, then deletes all OkGo download and upload
     * records.
     */
    private void clearCache(View view) {
        ((BaseActivity) getActivity()).dismissDialog();
        CacheManager.getInstance().clearImageCache();
        CacheManager.getInstance().clearVideoCache();
        CacheManager.getInstance().clearFileCache();
        PictureFileUtils.deleteCacheDirFile(getActivity(), SelectMimeType.ofAll());
        PictureFileUtils.deleteAllCacheDirFile(getActivity());
        PictureFileUtils.deleteAllCacheDirFile(getActivity());
        DownloadManager.getInstance().deleteAll();
        UploadManager.getInstance().deleteAll();
        // The presenter call comes last, after every cache and record above has been deleted.
        mPresenter.clearCache();
    }

    private void dismissClearCacheDialog(View view) {
        ((BaseActivity) getActivity()).dismissDialog();
    }

    private void openPersonalInfo(View view) {
        openActivity(PersonalInformationMainActivity.class);
    }

    private void openModifyPwd(View view) {
        openActivity(ModifyPwdActivity.class);
    }

    private void openOrdersPage(View view) {
        // Unlike the other rows, orders open through WebViewNavigator instead of an activity
        // class.
        WebViewNavigator.openOrders(getContext());
    }

    private void openDownloadUpload(View view) {
        openActivity(DownloadAndUploadMainActivity.class);
    }

    private void openMessageSet(View view) {
        openActivity(MessageSetActivity.class);
    }
}
