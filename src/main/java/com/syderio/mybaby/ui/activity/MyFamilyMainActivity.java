/*
 * Lists the user's family members in a RecyclerView that FamilyPresenter fills. A bottom popup
 * offers either adding a member through MyFamilyAddMainActivity or inviting one over WeChat with a
 * link that carries the encrypted session token. Four launchers are passed to the presenter on
 * every load so that rows can open edit, photo and refresh screens. Their results come back here
 * to reload the list or to upload a face image. Pull-to-refresh reloads through the presenter.
 * Sharing decodes the child's avatar on a worker thread, then builds and sends the WeChat message
 * on the main thread.
 */
package com.syderio.mybaby.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.SmartRecyclerViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.FamilyPresenter;
import com.syderio.mybaby.util.AesUtil;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ImageCompressor;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alvelia.app.avlibrary.R;

/**
 * Implements SmartRecyclerViews by returning its bound list and refresh views; FamilyPresenter is
 * built with this activity as its view.
 */
public class MyFamilyMainActivity extends BaseActivity<SmartRecyclerViews, FamilyPresenter> implements SmartRecyclerViews {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;

    @BindView(R.id.ll_add_person)
    LinearLayout ll_add_person;

    /**
     * Created in initView; sendWebpageToWeChat uses it to send the invite.
     */
    private IWXAPI wxApi;

    /**
     * Registered while the activity is being constructed, which meets the AndroidX rule that
     * launchers must be registered before the activity reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> addFamilyLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onAddFamilyResult
    );
    // 添加家人结果处理方法
    private void onAddFamilyResult(ActivityResult result) {
        // Only RESULT_OK reloads the list, which MyFamilyAddMainActivity sets after a successful
        // add; backing out of the add screen leaves the list unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            presenter.loadFamilies(
                    true,
                    editMemberLauncher,  // 编辑成员启动器
                    addPhotoLauncher,    // 添加照片启动器
                    refreshLauncher,     // 刷新启动器
                    selectPhotoLauncher  // 选择照片启动器
            );
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_family_main;
    }

    private MaskPopupWindow sharePopup;
    /**
     * These four are assigned in initView and are passed to presenter.loadFamilies on every full
     * load, so rows can start the matching screens.
     */
    private ActivityResultLauncher<Intent> editMemberLauncher;
    private ActivityResultLauncher<Intent> addPhotoLauncher;
    private ActivityResultLauncher<Intent> refreshLauncher;
    private ActivityResultLauncher<Intent> selectPhotoLauncher;

    @Override
    protected FamilyPresenter createPresenter() {
        return new FamilyPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume, so crash reports keep this screen's scene tag after the user
        // returns from another screen.
        CrashReport.setUserSceneTag(this, 160660);
    }

    @Override
    public void loadData() {
        presenter.loadFamilies(
                true,
                editMemberLauncher,  // 编辑成员启动器
                addPhotoLauncher,    // 添加照片启动器
                refreshLauncher,     // 刷新启动器
                selectPhotoLauncher  // 选择照片启动器
        );
    }


    @Override
    public void initView() {
        // 设置页面标题
        setToolbarTitle(getResources().getString(R.string.my_family));

        // Load-more stays enabled, but onLoadMore immediately reports no more data, so only
        // pull-to-refresh fetches the list again.
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        // 设置 RecyclerView 布局管理器
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.reloadFamilies();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                swipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

        swipeRefreshLayout.setEnableLoadMore(true);

        // 初始化启动器
        editMemberLauncher = createEditMemberLauncher();
        addPhotoLauncher = createAddPhotoLauncher();
        refreshLauncher = createRefreshLauncher();
        selectPhotoLauncher = createSelectPhotoLauncher();

        // 初始化微信 API
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        ll_add_person.setVisibility(View.VISIBLE);
        // The add-person button opens the share popup, not the add screen directly; adding is one
        // of the popup's items.
        ll_add_person.setOnClickListener(this::toggleSharePopup);

        initSharePopup();
    }


    ////////////       微信     ////////////////////////////////////////////////
    public void shareQrImage(String headImageUrl, int wxType) {
        // An empty URL returns without sharing. Otherwise the bitmap is decoded on a new thread to
        // keep that work off the UI thread, and the send happens back on the main thread. The
        // bitmap may be null, and sendWebpageToWeChat handles that case.
        if (StringUtils.isEmpty(headImageUrl)) {
            return;
        }

        new Thread(() -> {
            Bitmap bitmap = ResourceUtils.decodeBitmap(headImageUrl);
            BaseApp.runOnMainThread(() -> shareToWeChat(wxType, bitmap));
        }).start();
    }

    private void shareToWeChat(int pos, Bitmap bitmap) {

        String Token = SPUtils.getInstance().getString(AppConstants.cookieHeaderKey);
        try {
            // The stored token is encrypted by AesUtil and placed in the token query parameter.
            // Any exception is printed, and nothing is sent in that case.
            String url = AppConstants.webBaseUrl + "/mobileWeb/index.html?token=" + AesUtil.encrypt(Token, "YOUR_TOKEN_KEY") + "&myfamily=";
            sendWebpageToWeChat(url, pos, bitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void sendWebpageToWeChat(String webpageUrl, int pos, Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "邀你一起见证宝贝成长";
        // A schoolType of 3 uses 宝贝 in the description and any other value uses 宝宝, as
        // MyFamilyAddMainActivity does. Name and relation come from SPUtils.
        if (SPUtils.getInstance().getInt("schoolType")==3) {
            msg.description = SPUtils.getInstance().getString("defaultBabyName") + "的" + SPUtils.getInstance().getString("defaultBabyRelation") + "邀请你成为宝贝的家人";
        }else {
            msg.description = SPUtils.getInstance().getString("defaultBabyName") + "的" + SPUtils.getInstance().getString("defaultBabyRelation") + "邀请你成为宝宝的家人";
        }
        if (bitmap != null) {
            // The thumbnail is always forced to 150 by 150 pixels with filtering, whatever the
            // source aspect ratio, and is then compressed to JPEG for thumbData.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            // 尺寸相同时 createScaledBitmap 返回原图，此时不能回收
            if (scaledBitmap != bitmap) {
                // After scaling, only scaledBitmap is used, so the decoded original can be freed
                // at once.
                bitmap.recycle();
            }
            msg.thumbData = ImageCompressor.compressToJpeg(scaledBitmap, true);

        } else {
            // Used when the avatar could not be decoded, so the message always carries a
            // thumbnail.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.medicine_feed_apply_res);
            msg.thumbData = ImageCompressor.compressToJpeg(thumb, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type followed by the current milliseconds; for example,
        // "webpage" and 1234 give "webpage1234".
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        // The scene comes from the caller; onInviteWeChatClick passes 0, which its comment marks
        // as a friend chat.
        req.scene = pos;
        wxApi.sendReq(req);
    }

    private String buildTransactionId(String type) {
        // A null type yields the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    ////////////////////      界面按钮   通用    //////////////////
    public void initSharePopup() {
        // 初始化分享弹窗
        if (sharePopup == null) {
            // Built only once; later calls find sharePopup already set and do nothing.
            View popupView = LayoutInflater.from(this).inflate(R.layout.activity_feeder_2, null);
            setupSharePopupListeners(popupView);
            sharePopup = new MaskPopupWindow(popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopup.setFocusable(true);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setAnimationStyle(R.style.cook_book_show_dl_res);
            sharePopup.setMaskAnimationStyle(-1);
            sharePopup.setMaskColor(Color.parseColor("#a0000000"));
            sharePopup.clearAnchors();
            sharePopup.setTopAnchor(mAppBar);
        }
    }

    private void setupSharePopupListeners(View popupView) {
        popupView.findViewById(R.id.popup_item_add_new).setOnClickListener(this::onAddFamilyClick);
        popupView.findViewById(R.id.popup_item_wx).setOnClickListener(this::onInviteWeChatClick);
        popupView.findViewById(R.id.popup_item_cancel).setOnClickListener(this::onCancelShareClick);
    }


    private void toggleSharePopup(View view) {

        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            if (sharePopup != null) {
                // Shown at the bottom of the window, using recycleView as the parent; a second tap
                // while the popup is open dismisses it.
                sharePopup.showAtLocation(recycleView, Gravity.BOTTOM, 0, 0);
            }
        }
    }


    private void onAddFamilyClick(View v) {
        // The popup is dismissed before launching, and the result returns to onAddFamilyResult.
        sharePopup.dismiss();
        Intent intent = new Intent(this, MyFamilyAddMainActivity.class);
        addFamilyLauncher.launch(intent);
    }

    private void onInviteWeChatClick(View v) {
        sharePopup.dismiss();

        // The avatar URL is built from the stored "defaultBabyHeadImageHead" value.
        String headImageUrl = GlideUtils.buildImageUrl(SPUtils.getInstance().getString("defaultBabyHeadImageHead"), 0);
        shareQrImage(headImageUrl, 0); // 微信好友
    }

    private void onCancelShareClick(View v) {
        sharePopup.dismiss();
    }

    private ActivityResultLauncher<Intent> createEditMemberLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onEditMemberResult
        );
    }

    private void onEditMemberResult(ActivityResult result) {
        // Any RESULT_OK that carries data triggers a full presenter reload, rather than an update
        // of the single row at pos.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String memberId = result.getData().getStringExtra("name");
            String newName = result.getData().getStringExtra("relation");
            int position = result.getData().getIntExtra("pos", 0);

            presenter.reloadFamilies();
        }
    }

    private ActivityResultLauncher<Intent> createAddPhotoLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onAddPhotoResult
        );
    }

    private void onAddPhotoResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            // The "parentId" extra is read into photoUrl, and pos defaults to 0 when absent; all
            // three are passed to uploadFaceImage.
            String photoPath = result.getData().getStringExtra("path");
            String  photoUrl = result.getData().getStringExtra("parentId");
            int position = result.getData().getIntExtra("pos", 0);
            presenter.uploadFaceImage(photoPath, photoUrl,position);
        }
    }

    private ActivityResultLauncher<Intent> createRefreshLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onRefreshResult
        );
    }

    private void onRefreshResult(ActivityResult result) {
        // Any RESULT_OK reloads the whole list, whether or not data comes back.
        if (result.getResultCode() == Activity.RESULT_OK) {
            presenter.reloadFamilies();
        }
    }

    private ActivityResultLauncher<Intent> createSelectPhotoLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onSelectPhotoResult
        );
    }

    private void onSelectPhotoResult(ActivityResult result) {
        // The photo flow chains two screens. The pick result opens CustomAddPhotoNewActivity with
        // the same pos and parentId, and its result then reaches onAddPhotoResult, which uploads
        // the image.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            int position = result.getData().getIntExtra("pos", 0);
            String parentId = result.getData().getStringExtra("parentId");
            // 打开添加照片界面
            Intent intent = new Intent(this, CustomAddPhotoNewActivity.class);
            intent.putExtra("pos", position);
            intent.putExtra("parentId", parentId);
            addPhotoLauncher.launch(intent);
        }
    }
}
