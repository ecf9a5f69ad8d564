/*
 * Full-screen pager over a list of photos passed in the intent, with a share sheet that sends the
 * current photo to a WeChat chat or Moments, saves it, or deletes it through ShowPhotoPresenter.
 * initView reads the extras and fills the title, counter, remark and point fields for the start
 * photo. initViews wraps every photo as LocalMedia for the pager adapter and keeps currentIndex,
 * currentPhoto and those fields in step as pages change. Sharing loads the bitmap on a background
 * thread, then builds and sends the WeChat request on the main thread, and messageHandler turns
 * share outcomes into toasts.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConfig;
import com.syderio.mybaby.app.MyApp;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.ui.adapter.PhotoPagerAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.presenter.ShowPhotoPresenter;
import com.syderio.mybaby.util.BitmapUtil;
import com.syderio.mybaby.util.BitmapUtils;
import com.syderio.mybaby.widget.PhotoViewPager;
import com.syderio.mybaby.widget.SharePopupWindow;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class ShowPhoto2Activity extends BaseActivity {

    @BindView(R.id.viewpager)
    PhotoViewPager viewPager;
    @BindView(R.id.edt_remark)
    EditText edt_remark;
    @BindView(R.id.ll_point)
    LinearLayout ll_point;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.tv_pager)
    TextView tv_pager;
    @BindView(R.id.tv_point_count)
    TextView tv_point_count;
    private View sharePopupView;
    private SharePopupWindow sharePopup;//分享弹出框
    /**
     * TYPE extra: 1 shows the page counter and point area, while 0 also offers delete and keeps
     * point clicks off on page changes.
     */
    private int type = 0;
    private ArrayList<PhotoItem> photoItems = new ArrayList<>();
    private int position = 0; //当前显示的位置

    private String title = "";
    /**
     * Fallback from the Remark extra, shown when a photo has no remark of its own.
     */
    private String remark = "";
    private boolean isMine;
    private PhotoItem currentPhoto = null;
    private String section = "";
    private PhotoPagerAdapter pagerAdapter = null;
    private int currentIndex;
    private IWXAPI wxApi;
    @Override
    protected BasePresenter createPresenter() {
        // Goes through the overridable createActivityPresenter; the share sheet later casts
        // mPresenter back to ShowPhotoPresenter.
        return createActivityPresenter();
    }

    protected ShowPhotoPresenter createActivityPresenter() {
        return new ShowPhotoPresenter(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_showphoto;
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBar(this,null);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // urlList must be a non-null list and pos an index inside it, or the get below throws.
        photoItems = (ArrayList<PhotoItem>) getIntent().
                getSerializableExtra("urlList");
        position = getIntent().getIntExtra("pos", 0);
        currentIndex = position;
        currentPhoto = photoItems.get(currentIndex);
        title = getIntent().getStringExtra("title");
        remark = getIntent().getStringExtra("Remark");
        section = getIntent().getStringExtra("section");
        isMine = getIntent().getBooleanExtra("isMine", false);
        type = getIntent().getIntExtra("TYPE", 0);
        ll_more.setOnClickListener(this::onMoreClick);
        // The title is the first ten characters of CREATETIME with dashes turned into slashes, so
        // a value shaped "yyyy-MM-dd HH:mm" gives "yyyy/MM/dd"; a null value or one of nine
        // characters or fewer gives an empty title.
        if (photoItems.get(position).getCREATETIME() != null) {
            if (photoItems.get(position).getCREATETIME().length() > 9) {
                setToolbarTitle("" + photoItems.get(position).getCREATETIME().substring(0, 10).replace("-", "/"));
            } else {
                setToolbarTitle("");
            }
        } else {
            setToolbarTitle("");
        }
        // With type 1 the title extra overrides the date title, and the counter is 1-based: pos 2
        // of 5 photos shows (3/5).
        if (type == 1) {
            tv_pager.setVisibility(View.VISIBLE);
            ll_point.setVisibility(View.VISIBLE);
            setToolbarTitle(title == null ? "" : title);
            tv_pager.setText("(" + (position + 1) + "/" + photoItems.size() + ")");
            remark = (remark == null ? "" : remark);
            edt_remark.setText(StringUtils.isEmpty(photoItems.get(position).getRemark()) ? remark : photoItems.get(position).getRemark());
            // Counts of 1000 or more are capped: 999 shows "999", while 1000 shows "999+".
            tv_point_count.setText((photoItems.get(position).getPointTimes() < 1000) ? "" + photoItems.get(position).getPointTimes() : "999+");
            // A photo already marked hasPoint gets no click handler on the point area.
            if(photoItems.get(position).isHasPoint()) {
                ll_point.setOnClickListener(null);
            }
        }
        initSharePopup();
    }

    private void onMoreClick(View v) {
        // Toggles the sheet; before initSharePopup has run, the click does nothing.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else if (sharePopup != null) {
            //点击视图下方显示
            sharePopup.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
        }
    }


    @Override
    public void initViews() {
        // Built in the same order as photoItems, so a page index is also an index into photoItems.
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (PhotoItem item : photoItems){
            LocalMedia media = new LocalMedia();
            // Both paths get the image base URL prefixed; the compress path is taken from the
            // thumbnail path.
            media.setPath(AppConfig.IMAGE_BASE_URL + item.getIMGPATH());
            media.setCompressPath(AppConfig.IMAGE_BASE_URL +item.getTHUMBNAILPATH());
            list.add(media);
        }
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(),list);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int positon) {
                tv_pager.setText("(" + (positon + 1) + "/" + photoItems.size() + ")");
                currentPhoto = photoItems.get(positon);
                currentIndex = positon;
                // Remark and point count follow the same rules as in initView, applied to the
                // newly selected photo.
                edt_remark.setText(StringUtils.isEmpty(photoItems.get(currentIndex).getRemark()) ? remark : photoItems.get(currentIndex).getRemark());
                tv_point_count.setText((photoItems.get(positon).getPointTimes() < 1000) ? "" + photoItems.get(positon).getPointTimes() : "999+");
                // Unlike initView, type 0 also clears the point click handler here.
                if (photoItems.get(positon).isHasPoint() || type == 0) {
                    ll_point.setOnClickListener(null);
                }
                // A new popup is built for every page, replacing the previous sharePopup object.
                initSharePopup();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens at the start page given by pos. When that is page 0 the pager reports no change,
        // so the fields set in initView stay as they are.
        viewPager.setCurrentItem(currentIndex, true);
    }

    public void initSharePopup() {
        // Inflated without a parent; the popup supplies the size of full width and content height.
        sharePopupView = LayoutInflater.from(this).inflate(R.layout.share_main_layout, null);
        initShareMenu(sharePopupView);
        sharePopup = new SharePopupWindow(sharePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.SharePopWindowStyle);
        sharePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The mask is black at alpha a0, which is 160 of 255.
        sharePopup.setMaskColor(Color.parseColor("#a0000000"));
        sharePopup.clearAnchors();
        sharePopup.setTopAnchor(mAppBar);
    }


    /**
     * Each outcome only posts a text for messageHandler to show as a toast. An error text joins
     * the error message, or nothing when error is null, with the code, as in "分享失败:msg---5".
     */
    private PlatActionListener platformListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            if (messageHandler != null) {
                Message msg = messageHandler.obtainMessage();
                msg.obj = "分享成功";
                messageHandler.sendMessage(msg);
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            if (messageHandler != null) {
                Message msg = messageHandler.obtainMessage();
                msg.obj = "分享失败:" + (error != null ? error.getMessage() : "") + "---" + errorCode;
                messageHandler.sendMessage(msg);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (messageHandler != null) {
                Message msg = messageHandler.obtainMessage();
                msg.obj = "分享取消";
                messageHandler.sendMessage(msg);
            }
        }

    };

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            String text = (String) msg.obj;
            Toast.makeText(ShowPhoto2Activity.this, text, Toast.LENGTH_SHORT).show();
        }

    };

    private void initShareMenu(View menuView) {
        menuView.findViewById(R.id.ll_wx).setOnClickListener(this::onWechatShareClick);
        menuView.findViewById(R.id.ll_pyq).setOnClickListener(this::onMomentsShareClick);
        menuView.findViewById(R.id.ll_download).setOnClickListener(this::onDownloadClick);
        // The delete entry is shown and wired only when isMine is set or type is 0; otherwise it
        // keeps its layout visibility and gets no handler.
        if (isMine || type == 0) {
            menuView.findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
            menuView.findViewById(R.id.ll_delete).setOnClickListener(this::onDeleteClick);
        }
    }

    private void onWechatShareClick(View v) {
        sharePopup.dismiss();
        shareImage(photoItems.get(currentIndex).getIMGPATH() != null &&
                (photoItems.get(currentIndex).getIMGPATH().contains("http://")
                        || photoItems.get(currentIndex).getIMGPATH().contains("https://"))
                ? photoItems.get(currentIndex).getIMGPATH() : AppConfig.IMAGE_BASE_URL + photoItems.get(currentIndex).getIMGPATH(), SendMessageToWX.Req.WXSceneSession);
    }

    private void onMomentsShareClick(View v) {
        sharePopup.dismiss();
        // Same path rule, sent to WXSceneTimeline, the Moments feed.
        shareImage(photoItems.get(currentIndex).getIMGPATH() != null &&
                (photoItems.get(currentIndex).getIMGPATH().contains("http://")
                        || photoItems.get(currentIndex).getIMGPATH().contains("https://"))
                ? photoItems.get(currentIndex).getIMGPATH() : AppConfig.IMAGE_BASE_URL + photoItems.get(currentIndex).getIMGPATH(), SendMessageToWX.Req.WXSceneTimeline);
    }

    private void onDownloadClick(View v) {
        // Saves currentPhoto, which onPageSelected keeps equal to the photo at currentIndex.
        sharePopup.dismiss();
        ((ShowPhotoPresenter)mPresenter).savePhoto(currentPhoto);
    }

    private void onDeleteClick(View v) {
        // Deletes by the PHOTO_ID of the photo on screen; the pager list is not changed here.
        sharePopup.dismiss();
        ((ShowPhotoPresenter)mPresenter).deletePhoto(photoItems.get(currentIndex).getPHOTO_ID());
    }

    public void shareImage(final String filePath, final int wxScene) {
        // A null or empty path does nothing, and no loading dialog appears.
        if (!StringUtils.isEmpty(filePath)) {
            showLoading("请稍等", null);
            // Loading the bitmap blocks, so it runs on a new thread; loadAndShare hands the result
            // back to the main thread.
            new Thread(() -> loadAndShare(filePath,wxScene)).start();
        }
    }

    /**
     * 从服务器获取图片资源，然后调用分享
     */
    private void loadAndShare(final String filePath,final int wxScene) {
        // Runs on the worker thread. The loading dialog is hidden on both outcomes, by
        // sendImageToWx on success.
        Bitmap bmp = BitmapUtil.loadBitmap(filePath);
        if (bmp != null) {
            MyApp.runOnMainThread(() -> sendImageToWx(bmp, bmp, wxScene));
        } else {
            MyApp.runOnMainThread(this::hideLoading);
        }
    }

    /**
     * loadAndShare passes the same bitmap as both arguments.
     */
    private void sendImageToWx(Bitmap bmp1, Bitmap bmp2, final int wxScene) {
        hideLoading();
        WXImageObject imgObj = new WXImageObject(bmp1);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //缩略图
        Bitmap thumb = Bitmap.createScaledBitmap(bmp1, 150, 150, true);
        // createScaledBitmap returns the source itself when it is already 150 by 150, so the
        // source is recycled only when a new thumbnail was made.
        if (thumb != bmp1) {
            bmp1.recycle();
            bmp2.recycle();
        }
        // The 150 by 150 copy is compressed into thumbData for the message preview.
        msg.thumbData = BitmapUtils.compressThumb(thumb, true);
        msg.setThumbImage(bmp2);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives each request its own id; at a millisecond count of 1000 this yields "img1000".
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = wxScene;

        wxApi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    @Override
    public void initListeners() {

    }
}
