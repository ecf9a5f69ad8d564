/*
 * Shows a swipeable, full-screen viewer over a list of album photos passed in the launching
 * intent, with like, comment, share, download and delete actions. initViews reads the extras and
 * wires the buttons, and initData builds the pager adapter from photoList, so initData depends on
 * initViews having filled that list. currentIndex and currentPhoto are the shared state that every
 * page change updates and every action reads. Presenter callbacks (removeCurrentPhoto,
 * onPointSuccess) and EventBus events update the list and the count labels afterwards.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageEventPhotos;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.ui.adapter.PhotoPagerAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.PhotoSharePresenter;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.CommentPopupView;
import com.syderio.mybaby.widget.PhotoViewPager;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alvelia.app.avlibrary.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: ShowPhotoActivity
 * @PackageName: com.syderio.mybaby.ui.activity
 */
public class ShowPhotoActivity extends BaseActivity {

    /**
     * Each bound field is assigned by ShowPhotoActivity_ViewBinding from the layout and set back
     * to null by its unbind.
     */
    @BindView(R.id.viewPager)
    PhotoViewPager viewPager;
    @BindView(R.id.iv_reply)
    ImageView iv_reply;
    @BindView(R.id.iv_point)
    ImageView iv_point;
    @BindView(R.id.tv_share_count)
    TextView tv_share_count;
    @BindView(R.id.iv_share)   // 更多
    ImageView iv_share;
    @BindView(R.id.tv_point_count)
    TextView tv_point_count;
    @BindView(R.id.tv_reply_count)
    TextView tv_reply_count;
    @BindView(R.id.tv_pager)
    TextView tv_pager;
    @BindView(R.id.tv_album_name)
    TextView tv_album_name;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    /**
     * Start page from the "pos" extra; it only seeds currentIndex and the first "(n/total)" label.
     */
    private int position = 0;
    /**
     * Page on screen, kept in step with the pager by onPageSelected and removeCurrentPhoto; the
     * delete, like and share paths all read it.
     */
    private int currentIndex;
    private int shareCount;
    /**
     * Album-wide totals from the intent; every page shows the same numbers, not per-photo ones.
     */
    private int pointCount, replyCount;
    private String title = "";
    private boolean isMine;
    private boolean pointed;
    private View popupView;

    private IWXAPI wxApi;
    private CommentPopupView commentHelper;
    private MaskPopupWindow sharePopup;

    /**
     * Photo on screen; share, download and removal act on this object, so it must stay equal to
     * photoList.get(currentIndex).
     */
    private PhotoItem currentPhoto = null;

    private String remark;
    private String albumId;

    /**
     * Replaced in initViews by the list deserialized from the "urlList" extra.
     */
    private ArrayList<PhotoItem> photoList = new ArrayList<>();
    private PhotoPagerAdapter pagerAdapter = null;

    @Override
    protected PhotoSharePresenter createPresenter() {
        return new PhotoSharePresenter(this);
    }

    //清除缓存数据，清除fragmentManager中遗留的旧数据
    private void clearFragmentCache() {

        // Does nothing until the pager already holds an adapter, so it only has an effect when
        // initData runs again.
        if (viewPager.getAdapter() != null) {
            Class<? extends FragmentManager> fragmentManagerClass = getSupportFragmentManager().getClass();
            try {

                // Reflection clears the support FragmentManager's added and active collections so
                // fragments from an earlier adapter are not reused by the new one.
                Field mActiveField = fragmentManagerClass.getDeclaredField("mAdded");
                mActiveField.setAccessible(true);
                ArrayList mFragments = (ArrayList) mActiveField.get(getSupportFragmentManager());
                mFragments.clear();

                mActiveField = fragmentManagerClass.getDeclaredField("mActive");
                mActiveField.setAccessible(true);
                SparseArray mAvailIndices = (SparseArray) mActiveField.get(getSupportFragmentManager());
                mAvailIndices.clear();

            } catch (Exception e) {
                // If the runtime FragmentManager class does not declare these fields,
                // getDeclaredField throws and the error is only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * The delete entry is shown only when isMine is true, so this must run after initViews has
     * read the "isMine" extra.
     */
    private void bindPopupClicks(View popView) {

        popView.findViewById(R.id.tv_wechat).setOnClickListener(this::shareToWeChat);
        popView.findViewById(R.id.tv_moments).setOnClickListener(this::shareToMoments);
        popView.findViewById(R.id.tv_download).setOnClickListener(this::downloadPhoto);

        if (isMine) {
            popView.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.tv_delete).setOnClickListener(this::deletePhoto);
        }
    }

    /**
     * 删除
     */
    private void deletePhoto(View view) {
        // The delete request uses the id of photoList.get(currentIndex); the page is removed later
        // through removeCurrentPhoto.
        sharePopup.dismiss();
        ((PhotoSharePresenter) presenter).confirmDelete(photoList.get(currentIndex).getPHOTO_ID());
    }

    /**
     * 微信好友
     */
    private void shareToWeChat(View view) {
        // Dismisses the popup, logs the action label, then passes the current photo with
        // WXSceneSession (chat); shareToMoments differs only in its label and WXSceneTimeline.
        sharePopup.dismiss();
        ((PhotoSharePresenter) presenter).recordPhotoView("APP_校园_校园风采_图片_分享到微信");
        ((PhotoSharePresenter) presenter).shareToWeChat(wxApi, currentPhoto, SendMessageToWX.Req.WXSceneSession);

    }

    /**
     * 微信朋友圈
     */
    private void shareToMoments(View view) {
        sharePopup.dismiss();
        ((PhotoSharePresenter) presenter).recordPhotoView("APP_校园_校园风采_图片_分享到朋友圈");
        ((PhotoSharePresenter) presenter).shareToWeChat(wxApi, currentPhoto, SendMessageToWX.Req.WXSceneTimeline);

    }

    /**
     * 下载图片
     */
    private void downloadPhoto(View view) {
        // Download acts on currentPhoto, the page selected when the popup was opened.
        sharePopup.dismiss();
        ((PhotoSharePresenter) presenter).recordPhotoView("APP_校园_校园风采_图片_下载");
        ((PhotoSharePresenter) presenter).downloadPhoto(currentPhoto);
    }


    /**
     * 删除成功后移除当前浏览项
     */
    public void removeCurrentPhoto() {

        // Posted before the removal, so subscribers receive the index the photo had in the
        // unchanged list.
        EventBus.getDefault().post(new MessageEventPhotos("deleted", currentPhoto, currentIndex));

        // Removal is by object, so it relies on currentPhoto being an element of photoList.
        photoList.remove(currentPhoto);
        if (photoList.size() == 0) {
            finish();
            return;
        }

        // The adapter gets a freshly built media list because its pages are derived from
        // LocalMedia, not from photoList.
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (PhotoItem item : photoList) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(GlideUtils.buildImageUrl(item.getIMGPATH(), 0));
            localMedia.setCompressPath(GlideUtils.buildImageUrl(item.getTHUMBNAILPATH(), 0));
            localMedia.setSize(item.getSize());
            medias.add(localMedia);
        }

        pagerAdapter.updateMedia(medias);

        // Deleting the last page steps back one: with 3 photos and currentIndex 2, the size
        // becomes 2 and the index 1; deleting index 0 keeps index 0, which now holds the former
        // second photo.
        if (currentIndex >= photoList.size()) {
            currentIndex = currentIndex - 1;
        }
        currentPhoto = photoList.get(currentIndex);

        viewPager.setCurrentItem(currentIndex, true);
        tv_pager.setText("(" + (currentIndex + 1) + "/" + photoList.size() + ")");

    }

    /**
     * toggleSharePopup and toggleMorePopup behave the same, so iv_share and tv_share_count open
     * one popup; a tap while it is showing closes it.
     */
    private void toggleSharePopup(View view) {

        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else if (sharePopup != null) {
            sharePopup.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
        }
    }

    private void toggleMorePopup(View view) {

        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else if (sharePopup != null) {
            sharePopup.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
        }
    }

    private void showAlreadyPointed(View view) {
        showToast("您已点过赞了");
    }

    /**
     * Sends the album id and the current index to the presenter; the like state changes only in
     * onPointSuccess.
     */
    private void pointPhoto(View view) {
        //点赞
        ((PhotoSharePresenter) presenter).setCoverPhoto(albumId, currentIndex);
    }

    private void openComment(View view) {
        // Comments are opened for the whole album through albumId, not for the photo on screen.
        this.commentHelper.openCommentList(0, albumId, null, true, 0, "");
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Each call inflates a new popup view and replaces sharePopup, so it is rebuilt on every page
     * change.
     */
    public void initPopupWindow() {
        popupView = LayoutInflater.from(this).inflate(R.layout.share_more_popup_window, null);
        bindPopupClicks(popupView);

        sharePopup = new MaskPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.take_photo_anim);
        sharePopup.setContentColor(Color.WHITE);
        // ARGB colour with alpha a0 (160 of 255) over black, giving a dimmed, see-through mask.
        sharePopup.setMaskColor(Color.parseColor("#a0000000"));
        sharePopup.clearAnchors();   // 清空锚点
        // mAppBar comes from BaseActivity and marks the top edge the mask is anchored to.
        sharePopup.setTopAnchor(mAppBar);
    }

    @Override
    public void initData() {
        // Each photo becomes a LocalMedia whose paths are full image URLs built by GlideUtils from
        // the stored paths.
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (PhotoItem item : photoList) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(GlideUtils.buildImageUrl(item.getIMGPATH(), 0));
            localMedia.setRealPath(GlideUtils.buildImageUrl(item.getIMGPATH(), 0));
            localMedia.setCompressPath(GlideUtils.buildImageUrl(item.getTHUMBNAILPATH(), 0));
            localMedia.setSize(item.getSize());
            medias.add(localMedia);
        }
        // Runs before the new adapter is built so that stale fragments are not restored into it.
        clearFragmentCache();

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), medias);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Label is 1-based: position 0 of 5 shows "(1/5)".
                tv_pager.setText("(" + (position + 1) + "/" + photoList.size() + ")");
                currentPhoto = photoList.get(position);
                currentIndex = position;

                // Counts of 1000 or more show "999+" (1234 gives "999+"), and a zero count shows
                // the action word in its place.
                tv_point_count.setText(pointCount < 1000 ? "" + pointCount : "999+");
                tv_reply_count.setText(replyCount < 1000 ? "" + replyCount : "999+");
                tv_share_count.setText(shareCount < 1000 ? "" + shareCount : "999+");
                if (pointCount == 0) {
                    tv_point_count.setText("点赞");
                }
                if (replyCount == 0) {
                    tv_reply_count.setText("评论");
                }
                if (shareCount == 0) {
                    tv_share_count.setText("更多");
                }
                // Rebuilt here so the popup's click handlers are attached to a fresh view for the
                // new page.
                initPopupWindow();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Jumps to the start page from "pos"; onPageSelected fires only if this differs from the
        // pager's current item.
        viewPager.setCurrentItem(currentIndex, true);

        ((PhotoSharePresenter) presenter).recordPhotoView("APP_校园_校园风采_查看图片");
    }

    @Override
    public void initViews() {
        // Registers for onMessageEvent, which updates the reply count.
        EventBus.getDefault().register(this);
        StatusBarUtils.setTranslucent(this, null);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // If the "urlList" extra is missing the list is null and the get below throws.
        photoList = (ArrayList<PhotoItem>) getIntent().getSerializableExtra("urlList");
        position = getIntent().getIntExtra("pos", 0);

        albumId = getIntent().getStringExtra("albumId");
        pointCount = getIntent().getIntExtra("total", 0);
        replyCount = getIntent().getIntExtra("totalReply", 0);
        shareCount = getIntent().getIntExtra("totalShare", 0);
        pointed = getIntent().getBooleanExtra("pointed", false);

        currentIndex = position;
        // A "pos" outside the list throws here, before any view is filled.
        currentPhoto = photoList.get(currentIndex);

        title = getIntent().getStringExtra("title");
        remark = getIntent().getStringExtra("remark");
        isMine = getIntent().getBooleanExtra("isMine", false);
        iv_share.setOnClickListener(this::toggleSharePopup);
        tv_share_count.setOnClickListener(this::toggleMorePopup);

        tv_pager.setText("(" + (position + 1) + "/" + photoList.size() + ")");
        tv_album_name.setText(title);

        tv_point_count.setText(pointCount < 1000 ? "" + pointCount : "999+");
        tv_reply_count.setText(replyCount < 1000 ? "" + replyCount : "999+");
        tv_share_count.setText(shareCount < 1000 ? "" + shareCount : "999+");
        if (pointCount == 0) {
            tv_point_count.setText("点赞");
        }
        if (replyCount == 0) {
            tv_reply_count.setText("评论");
        }
        if (shareCount == 0) {
            tv_share_count.setText("更多");
        }

        // The "pointed" extra decides both the heart background and whether a tap sends a like or
        // only shows a toast.
        if (pointed) {
            iv_point.setOnClickListener(this::showAlreadyPointed);
            iv_point.setBackgroundResource(R.drawable.ic_svg_point_bg_red);
        } else {
            iv_point.setOnClickListener(this::pointPhoto);
            iv_point.setBackgroundResource(R.drawable.ic_svg_point_bg_white);
        }

        // Comes after isMine is read, because bindPopupClicks decides on the delete entry from it.
        initPopupWindow();

        commentHelper = new CommentPopupView(ShowPhotoActivity.this, viewPager);
        iv_reply.setOnClickListener(this::openComment);

        ll_back.setOnClickListener(this::onBackClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_showphoto;
    }

    /**
     * 点赞成功
     */
    public void onPointSuccess(int position) {
        // Marks both currentPhoto and the list entry at the given index, which are the same object
        // when position equals currentIndex.
        currentPhoto.setHasPoint(true);
        photoList.get(position).setHasPoint(true);
        iv_point.setBackgroundResource(R.drawable.ic_svg_point_bg_red);
        // Later taps only show the toast, so the like is not sent twice.
        iv_point.setOnClickListener(this::showAlreadyPointedAgain);
        // The total is raised before the labels are redrawn, e.g. 999 becomes 1000 and shows
        // "999+".
        int pointCount = ++this.pointCount;

        tv_point_count.setText(pointCount < 1000 ? "" + this.pointCount : "999+");
        tv_reply_count.setText(replyCount < 1000 ? "" + replyCount : "999+");
        tv_share_count.setText(shareCount < 1000 ? "" + shareCount : "999+");
        if (this.pointCount == 0) {
            tv_point_count.setText("点赞");
        }
        if (replyCount == 0) {
            tv_reply_count.setText("评论");
        }
        if (shareCount == 0) {
            tv_share_count.setText("更多");
        }
    }

    private void showAlreadyPointedAgain(View view) {
        showToast("您已点过赞了");
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a String; any other type fails this cast.
            String m = (String) msg.obj;
            Toast.makeText(ShowPhotoActivity.this, m, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the TextView may be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        // Only events whose message equals 20019 raise the reply count.
        if (event.getMessage() == 20019) {
            int repCount = ++replyCount;
            // Unlike the other label updates, this shows the raw number, with no "999+" cap and no
            // zero placeholder.
            tv_reply_count.setText(String.valueOf(repCount));
        }
    }
}
