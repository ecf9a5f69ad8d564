/*
 * Shows a pull-to-refresh list of feeders, with FeederPresenter doing the loading and reading the
 * list, refresh spinner and empty-state views back through the ImageRefreshViews6 getters.
 * initData sets up the list, may show a one-time guide, builds the bottom popup and asks for a
 * first load with loadFeeders(true), while a pull reloads with loadFeeders(false). The add-person
 * button toggles that popup, and its entries open a new-feeder screen or a family picker. Results
 * from those screens go back to the presenter, either as a reload or as the picked family members.
 * A Handler makes the image view blink every 500 ms once a message is posted to it.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.ImageRefreshViews6;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.FeederPresenter;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.syderio.mybaby.widget.SwipeItemLayout;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.curtain.GuideBuilder;
import com.syderio.mybaby.widget.curtain.GuideHolder;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

public class FeederActivity extends BaseActivity<ImageRefreshViews6, FeederPresenter>
        implements ImageRefreshViews6 {
    /**
     * Shown and hidden in turn by messageHandler, which checks it for null because unbind clears
     * it.
     */
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.ibToolbarMore)
    ImageView ibToolbarMore;
    @BindView(R.id.ll_top)
    RelativeLayout ll_top;
    @BindView(R.id.ll_add_person)
    LinearLayout ll_add_person;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feeder;
    }

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_no_msg)
    ImageView imageView;
    @BindView(R.id.tv_no_data)
    TextView textView;

    /**
     * Created once by initPopup, so onTogglePopupClick does nothing if it is still null.
     */
    private MaskPopupWindow popupWindow;
    private View popupView;

    /**
     * AndroidX requires launchers to be registered before the activity starts, which is why this
     * is done in a field initializer and not in a click handler.
     */
    private ActivityResultLauncher<Intent> selectPersonsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> FeederActivity.this.onSelectPersonsResult(result)
    );

    /**
     * Reloads with loadFeeders(true) only when the launched screen returns RESULT_OK.
     */
    private ActivityResultLauncher<Intent> addNewLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> FeederActivity.this.onAddNewResult(result)
    );

    /**
     * Passes the presenter's joined phone list as "exist_phone" and uses request code 1000, which
     * onActivityResult matches in order to reload the list.
     */
    private void onAddNewClick(View v) {
        popupWindow.dismiss();
        Intent intent = new Intent(FeederActivity.this, FeederAddNewActivity.class);
        intent.putExtra("exist_phone", presenter.joinPhones());
        startActivityForResult(intent, 1000);
    }

    private void onAddFromFamilyClick(View v) {
        popupWindow.dismiss();
        Intent intent = new Intent(FeederActivity.this, FamilyToFeederMainActivity.class);
        selectPersonsLauncher.launch(intent);
    }

    private void onCancelPopupClick(View v) {
        popupWindow.dismiss();
    }

    private void onRefreshRequested() {
        presenter.loadFeeders(false);
    }

    /**
     * Shows the popup at the bottom of the window that holds recycleView, or hides it if it is
     * already open.
     */
    private void onTogglePopupClick(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (popupWindow != null) {
                popupWindow.showAtLocation(recycleView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Reads the "selected" extra as a raw ArrayList. A cancelled result, a missing list or an
     * empty list leaves the presenter untouched.
     */
    private void onSelectPersonsResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            Bundle extras = data.getExtras();
            ArrayList persons = (ArrayList) extras.getSerializable("selected");
            if (persons != null && persons.size() > 0) {
                presenter.loadFamilyMembers(persons);
            }
        }
    }

    private void onAddNewResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            /* 刷新数据 */
            presenter.loadFeeders(true);
        }
    }

    /**
     * The guide appears only while the "hasShowedGuideForFeederAdd" preference is false. Tapping
     * either view in the guide dismisses it, and dismissing it both stores the flag, so the guide
     * never returns, and opens FeederAddActivity.
     */
    private void showAddGuide() {
        boolean shown = SPUtils.getInstance().getBoolean("hasShowedGuideForFeederAdd");
        if (!shown) {
            new GuideBuilder(this)
                    .setAnchorView(ibToolbarMore)
                    .setGuideLayout(R.layout.activity_feeder_3)
                    .setListener(new GuideBuilder.GuideListener() {
                        @Override
                        public void onGuideShown(GuideHolder holder) {
                            holder.findViewById(R.id.iv_01).setOnClickListener(v -> holder.dismiss());
                            holder.findViewById(R.id.imageView).setOnClickListener(v -> holder.dismiss());
                        }

                        @Override
                        public void onGuideDismissed(GuideHolder holder) {
                            SPUtils.getInstance().put("hasShowedGuideForFeederAdd", true);
                            openActivity(FeederAddActivity.class);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);
        ll_add_person.setOnClickListener(this::onTogglePopupClick);
    }

    //初始化UI相关
    @Override
    public void initData() {
        setToolbarTitle(getResources().getString(R.string.main_05));
        ll_add_person.setVisibility(View.VISIBLE);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The touch listener from SwipeItemLayout is added to the list so its rows get that
        // layout's swipe handling.
        SwipeItemLayout.OnSwipeItemTouchListener swipeItemTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(this);
        recycleView.addOnItemTouchListener(swipeItemTouchListener);
        // With load-more off, only pull-to-refresh and the explicit reloads fetch data.
        recycleView.setLoadMoreEnable(false);
        showAddGuide();
        // 初始化PopWindow
        initPopup();
        presenter.loadFeeders(true);
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 from onAddNewClick is handled here, and any other code falls to
        // the empty default.
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    /* 刷新数据 */
                    presenter.loadFeeders(true);
                }
                break;
            default:
        }
    }

    // 每500毫秒切换image的显示状态
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {

        // Messages 0 and 1 keep calling each other: posting 0 at t=0 hides the image, shows it at
        // 500 ms, hides it again at 1000 ms, and so on until the pending messages are removed.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    sendEmptyMessageDelayed(1, 500);
                    if (image != null) {
                        image.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 1:
                    sendEmptyMessageDelayed(0, 500);
                    if (image != null) {
                        image.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message 1 and then releases the handler reference.
        messageHandler.removeMessages(1);
        messageHandler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160624);
    }

    @Override
    protected FeederPresenter createPresenter() {
        return new FeederPresenter(this);
    }

    /**
     * Builds the popup only on the first call; later calls see a non-null popupWindow and return
     * at once. The popup is full width and as tall as its content, and it is focusable so it takes
     * input while open. It sits over a dark translucent mask, and after clearAnchors the app bar
     * is its only top anchor.
     */
    public void initPopup() {
        if (popupWindow == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.activity_feeder_2, null);
            bindPopupButtons(popupView);
            popupWindow = new MaskPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // 设置PopupWindow的背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置PopupWindow的进入和退出动画
            popupWindow.setAnimationStyle(R.style.cook_book_show_dl_res);
            popupWindow.setMaskAnimationStyle(-1);
            popupWindow.setMaskColor(Color.parseColor("#a0000000"));
            // 设置锚点
            popupWindow.clearAnchors();
            popupWindow.setTopAnchor(mAppBar);
        }
    }

    /**
     * Connects the popup's two add entries and its cancel text to the handlers that dismiss the
     * popup before acting.
     */
    private void bindPopupButtons(View popupView) {
        popupView.findViewById(R.id.ll_add_01).setOnClickListener(this::onAddNewClick);
        popupView.findViewById(R.id.ll_add_02).setOnClickListener(this::onAddFromFamilyClick);
        popupView.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelPopupClick);
    }
}
