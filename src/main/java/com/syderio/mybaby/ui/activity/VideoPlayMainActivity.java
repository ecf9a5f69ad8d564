/*
 * Plays a list of videos full screen in a vertical pager, one at a time, with like,
 * share-to-WeChat, download and delete actions on each video. The list either comes in the
 * launching Intent with a start index, or is fetched by id through VideoPlayPresenter and arrives
 * in showVideos. bindVideos then attaches the list to a RecyclerView driven by
 * ViewPagerLayoutManager. One CacheVideoView is moved into each page as it is selected.
 * currentPosition is the shared index that every button and callback reads, and showSharePopup
 * must build the share popup before a share click is handled.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.utils.Logger;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConfig;
import com.syderio.mybaby.app.MyApp;
import com.syderio.mybaby.model.bean.MessageEventVideos;
import com.syderio.mybaby.model.data.Video;
import com.syderio.mybaby.ui.view.VideoPlayView;
import com.syderio.mybaby.ui.view.OnViewPagerListener;
import com.syderio.mybaby.ui.adapter.VideoPlayRecycleViewAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.presenter.VideoPlayPresenter;
import com.syderio.mybaby.util.ViewPagerLayoutManager;
import com.syderio.mybaby.util.BitmapUtils;
import com.syderio.mybaby.util.FileUtils;
import com.syderio.mybaby.util.ImageLoader;
import com.syderio.mybaby.util.BitmapUtil;
import com.syderio.mybaby.widget.CacheVideoView;
import com.syderio.mybaby.widget.SharePopupWindow;
import com.syderio.mybaby.widget.statusbar.StatusBarUtil;
import com.syderio.mybaby.widget.svp.LoadingDialogListener;
import com.syderio.mybaby.widget.svp.listener.LoadingDialogCallback;
import com.dueeeke.videocontroller.StandardVideoController;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 观看全部视频时的界面
 */
public class VideoPlayMainActivity extends BaseActivity implements VideoPlayView {

    ForegroundColorSpan greyColorSpan = new ForegroundColorSpan(Color.parseColor("#888888"));// 灰色;

    private RecyclerView recyclerView;

    private StandardVideoController videoController;
    private ViewPagerLayoutManager layoutManager;
    private CacheVideoView videoView;//自定义的播放封装类
    private DownloadListener downloadListener;
    private String downloadTag;

    private ArrayList<Video> videos; // 当前显示的数据
    private int startPosition;
    private int currentPosition;  // 当前播放的位置

    private boolean needGetDetailData = false;//其他页面跳转过来需要请求服务器获取的

    private String videoId;//跳转进来需要获取视频的详细数据进行播放
    private int shareTimes;

    private SharePopupWindow sharePopup;//分享的弹窗
    private View sharePopupView;

    private IWXAPI wxApi;

    @Override
    protected BasePresenter createPresenter() { return newPresenter(); }

    @Override
    public void initData() {
        // The app bar and status bar are both painted black0 so the chrome blends with the black
        // video background.
        mAppBar.setBackgroundResource(R.color.black0);
        StatusBarUtil.setColor(this, BitmapUtil.getColor(R.color.black0), 0);
        // Vertical pager layout. Its OnViewPagerListener callbacks in setListeners are what start
        // and stop playback; scrolling alone plays nothing.
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // One player instance serves every page. playVideoAt moves it into the selected page's
        // container instead of creating a player per item.
        videoView = new CacheVideoView(this);
        videoView.setLooping(true);
        videoController = new StandardVideoController(this);
        videoView.setVideoController(videoController);

        recyclerView = findViewById(R.id.rv);

        // With no extras neither branch runs, so videos stays null and nothing is bound until
        // showVideos is called.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            needGetDetailData = bundle.getBoolean("needGetDetailDatas", false);
            if (!needGetDetailData) {
                // Unchecked cast: the "videos" extra must have been put as an ArrayList<Video>, or
                // a ClassCastException follows.
                videos = (ArrayList<Video>) bundle.getSerializable("videos");
                startPosition = bundle.getInt("pos", 0);
                // 视频数据判空
                if (videos == null || videos.size() == 0) { finish(); return; }
                // Clamps an out-of-range start index to the last item, e.g. pos 7 with 5 videos
                // becomes 4. A negative pos is not clamped.
                if (startPosition > videos.size() - 1) { startPosition = videos.size() - 1; }

                currentPosition = startPosition;
                shareTimes = videos.get(currentPosition).getShareTimes();
                bindVideos();
            } else {
                // In this branch playback waits for the presenter's reply. The list, index 0 and
                // the share popup are set up later in showVideos and bindVideos.
                videoId = bundle.getString("videoId");
                ((VideoPlayPresenter) mPresenter).getVideoDetail(videoId);
            }
        }
    }

    /**
     * Replaces the list and restarts at index 0. An empty or null result only shows a toast and
     * leaves the current list and position untouched.
     */
    public void showVideos(ArrayList<Video> videoList) {
        if (videoList == null || videoList.size() == 0) {
            showToast("没有相关视频数据");
        } else {
            videos = videoList;
            currentPosition = 0;
            shareTimes = videos.get(currentPosition).getShareTimes();
            bindVideos();
        }
    }

    public void bindVideos() {
        // An empty list is substituted so the adapter never receives null and the size checks
        // below can run.
        if(videos == null){videos = new ArrayList<Video>();}

        //1、设置时间
        if(videos.size() > 0){
            // Uses the first ten characters of createTime, so createTime must be at least ten
            // characters long or substring throws. Without a createTime it falls back to today
            // formatted as yyyy.MM.dd, which is also ten characters.
            setToolbarTitle(videos.get(currentPosition).getCreateTime() != null? videos.get(currentPosition).getCreateTime().substring(0,10) : TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd")));
        }else {
            setToolbarTitle(TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd")));
        }

        //2、设置RecyclerView的adapter
        VideoPlayRecycleViewAdapter adapter = new VideoPlayRecycleViewAdapter(videos, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //3、自定义的ViewPagerLayoutManager定位位置
        layoutManager.scrollToPosition(currentPosition);

        if(videos.size() > 0) {
            //4、定位到之前点击的位置
            layoutManager.scrollToPosition(currentPosition);
            // The controller's counters and like icon are loaded from the Video at
            // currentPosition. The same block is repeated in onPageSelected and
            // deleteCurrentVideo, so all three must stay in step.
            videoController.setPointCountText(videos.get(currentPosition).getPointTimes());
            videoController.setReplyCountText(videos.get(currentPosition).getCommentCount());
            videoController.setShareCountText(videos.get(currentPosition).getShareTimes());
            if(videos.get(currentPosition).isPointed()) {
                videoController.setIvPointBg(R.drawable.ic_svg_point_bg_red);
            } else {
                videoController.setIvPointBg(R.drawable.ic_svg_point_bg_white);
            }

            // When data came from the server, setListeners skipped building the popup, so it is
            // built here once the list exists.
            if(needGetDetailData) {
                //需要获取数据时，数据返回后初始化分享Popup
                showSharePopup();
            }
        }

    }

    /**
     * 点击事件
     */
    @Override
    public void setListeners() {

        //recyclerView 有翻页时候的监听
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageInit() {
                // Fires when the pager first lays out, and plays whatever currentPosition holds:
                // the Intent start index, or 0 after showVideos.
                playVideoAt(currentPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the page that is actually playing releases the shared player. Releasing an
                // off-screen neighbour must not stop the visible video.
                if(currentPosition == position){
                    videoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Repeated selection of the same page is ignored, so the playing video is not
                // restarted.
                if(currentPosition == position){return;}
                // The new page is played before currentPosition is updated. Everything after this
                // line reads the new index.
                playVideoAt(position);
                currentPosition = position;
                // shareTimes is reloaded from the Video, so a share counted only in this field in
                // sendVideoToWeChat is not carried over when the page changes.
                shareTimes = videos.get(currentPosition).getShareTimes();

                setToolbarTitle(videos.get(currentPosition).getCreateTime() != null? videos.get(currentPosition).getCreateTime().substring(0,10) : TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd")));

                videoController.setPointCountText(videos.get(currentPosition).getPointTimes());
                videoController.setReplyCountText(videos.get(currentPosition).getCommentCount());
                videoController.setShareCountText(videos.get(currentPosition).getShareTimes());
                if(videos.get(currentPosition).isPointed()) {
                    videoController.setIvPointBg(R.drawable.ic_svg_point_bg_red);
                } else {
                    videoController.setIvPointBg(R.drawable.ic_svg_point_bg_white);
                }
            }
        });

        //视频下方的几个按钮点击事件
        videoController.setOnPointClickListener(view -> onPointClick(view));
        videoController.setOnReplyClickListener(view -> onReplyClick(view));
        videoController.setOnShareClickListener(view -> onShareClick(view));

        // Pairs with the needGetDetailData check in bindVideos: exactly one of the two places
        // builds the popup, depending on where the list came from.
        if(!needGetDetailData) {
            //直接初始化分享的Popup(不需要请求服务器)
            showSharePopup();
        }
    }

    /**
     * Likes are one-way. An already-liked video returns early, otherwise the count and flag are
     * updated locally and shown before the presenter reports the like.
     */
    private void onPointClick(View view) {
        Video video = videos.get(currentPosition);
        if(video.isPointed())return;// 如果已经点过,不能再点击
        int pointCount = video.getPointTimes();
        videos.get(currentPosition).setPointTimes(pointCount + 1);
        videos.get(currentPosition).setPointed(true);
        videoController.setPointCountText(videos.get(currentPosition).getPointTimes());
        ((VideoPlayPresenter) mPresenter).pointVideo(videos.get(currentPosition).VideoId);
    }

    private static void onReplyClick(View view) {
    }

    private void onShareClick(View view) {
        if(sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            // The delete entry is recomputed on every show for the video now on screen: it is
            // visible only when the stored userId equals that video's creatorId. This works
            // because the popup itself is built just once.
            sharePopupView.findViewById(R.id.ll_delete).setVisibility(videos != null && SPUtils.getInstance().getString("userId").equals(videos.get(currentPosition).getCreatorId()) ? View.VISIBLE : View.GONE);
            sharePopup.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Builds the popup on first call and ignores later calls. That is why deleteCurrentVideo can
     * call setListeners again without creating a second popup.
     */
    public void showSharePopup() {
        // Built only once. The delete item's visibility is updated for the current video each time
        // the popup is shown.
        if(sharePopup == null) {
            sharePopupView = LayoutInflater.from(this).inflate(R.layout.share_main_layout, null);
            bindShareItems(sharePopupView);
            // -1 and -2 are the LayoutParams values MATCH_PARENT and WRAP_CONTENT: full width,
            // height fitted to the share layout.
            sharePopup = new SharePopupWindow(sharePopupView, -1, -2);
            sharePopup.setFocusable(true);
            // A non-null background is set together with focusable so the popup can be dismissed
            // by outside touches and Back.
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setAnimationStyle(R.style.SharePopWindowStyle);

            sharePopup.setWidth(-1);// 设置最大宽度
            // The mask is black with alpha 0xa0, that is 160 of 255, so the video shows dimly
            // behind the sheet.
            sharePopup.setMaskColor(Color.parseColor("#a0000000"));//背景色透明
            sharePopup.clearAnchors();
            sharePopup.setTopAnchor(mAppBar);
        }
    }

    /// 处理分享点击事件
    private void bindShareItems(View view) {
        view.findViewById(R.id.ll_wx).setOnClickListener(view1 -> onWechatClick(view1));
        view.findViewById(R.id.ll_pyq).setOnClickListener(view1 -> onMomentsClick(view1));
        view.findViewById(R.id.ll_download).setOnClickListener(view1 -> onDownloadClick(view1));
        view.findViewById(R.id.ll_delete).setOnClickListener(view1 -> onDeleteClick(view1));
        // This sets the delete entry's visibility only for the video current at build time.
        // onShareClick refreshes it on each later show.
        if (videos != null && SPUtils.getInstance().getString("userId").equals(videos.get(currentPosition).getCreatorId())) {
            view.findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_delete).setOnClickListener(view1 -> onDeleteClick(view1));
        }
    }

    //--------------------------------------------------------------------
    // ##分享Popup 点击的监听事件
    private void onWechatClick(View view) {
        sharePopup.dismiss();
        // The cover URL is IMAGE_HOST plus the video's cover path. The scene constant picks a chat
        // (Session) or Moments (Timeline) as the target.
        loadCoverAndShare(AppConfig.IMAGE_HOST + videos.get(currentPosition).getCoverPath(), SendMessageToWX.Req.WXSceneSession);
    }

    private void onMomentsClick(View view) {
        sharePopup.dismiss();
        loadCoverAndShare(AppConfig.IMAGE_HOST + videos.get(currentPosition).getCoverPath(), SendMessageToWX.Req.WXSceneTimeline);
    }

    private void onDownloadClick(View view) {
        sharePopup.dismiss();
        downloadVideo(videos.get(currentPosition).getVideoPath());
    }

    /**
     * The player is paused and released before asking the server to delete. deleteCurrentVideo
     * then builds a fresh player and controller rather than reusing this one.
     */
    private void onDeleteClick(View view) {
        sharePopup.dismiss();
        videoView.pause();
        videoView.release();
        ((VideoPlayPresenter) mPresenter).deleteVideo(videos.get(currentPosition).VideoId);
    }
    //--------------------------------------------------------------------

    private void playVideoAt(int position) {
        // The container is taken from child 0 of the RecyclerView, the page the pager is showing.
        // position only selects which Video's cover and URL are loaded.
        FrameLayout container = (FrameLayout) recyclerView.getChildAt(0).findViewById(R.id.container);

        //封面
        ImageLoader.getInstance().loadImageWithOptions(this, AppConfig.IMAGE_HOST + videos.get(position).getCoverPath(), 0, 0, videoController.getThumb(), android.R.color.white
        );

        //Video
        ViewParent parent = videoView.getParent();
        // A View can have only one parent, and addView throws IllegalStateException if it still
        // has one, so the player is detached from the previous page first.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(videoView);
        }
        container.addView(videoView);
        videoView.setUrl(videos.get(position).getVideoPath());
        videoView.setCacheEnabled(true); //允许缓存
        videoView.setScreenScaleType(0); // 默认缩放类型
        videoView.start();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here and resuming in onResume keeps audio from playing while the activity is in
        // the background.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
        CrashReport.setUserSceneTag(this, 160669);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released, and the download listener is unregistered from the task keyed by
        // downloadTag. This stops download callbacks from reaching the destroyed activity's
        // dialogs.
        videoView.release();
        if (downloadListener != null) {
            DownloadTask task = OkDownload.getInstance().getTask(downloadTag);
            if (task != null) {
                task.unRegister(downloadListener);
            }
        }
    }

    protected VideoPlayPresenter newPresenter() {
        return new VideoPlayPresenter(this);
    }

    @Override
    public StandardVideoController getVideoController() { return videoController; }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play_main;
    }


    //************************        微信分享         *******************************************//
    public void loadCoverAndShare(String coverPath, int scene){
        if(!StringUtils.isEmpty(coverPath)){
            // Fetching and blurring the cover run on a plain worker thread. Only the WeChat send
            // is posted back to the main thread. An empty path sends nothing at all.
            new Thread(() -> blurCoverAndShare(coverPath, scene)).start();
        }
    }

    private void blurCoverAndShare(String coverPath, int scene){
        Bitmap coverBmp = BitmapUtil.getBitmap(coverPath);
        Bitmap blurBmp = null;
        if(coverBmp != null) {
            //模糊图片
            blurBmp = ImageUtils.fastBlur(coverBmp, 0.1f, 0.1f);
        }
        // A lambda may capture only effectively final locals, so the possibly reassigned blurBmp
        // is copied first.
        Bitmap finalBlurBmp = blurBmp;
        MyApp.runOnMainThread(() -> sendVideoToWeChat(finalBlurBmp, scene));
    }

    private void sendVideoToWeChat(Bitmap blurBmp, int scene) {
        WXVideoObject video = new WXVideoObject();
        // Reads currentPosition when this runs on the main thread, not when the share was tapped.
        // A page change during the blur therefore shares the newer video.
        video.videoUrl = videos.get(currentPosition).getVideoPath();

        WXMediaMessage msg = new WXMediaMessage(video);
        // The school name is read from SPUtils, so the tag and description change with whatever
        // schoolName is stored at send time.
        msg.mediaTagName = "温馨时刻，与你共享\n来自" + SPUtils.getInstance().getString("schoolName") + "的精彩时光";
        msg.title = "温馨时刻，与你共享";
        msg.description = "来自" + SPUtils.getInstance().getString("schoolName") + "的精彩时光";
        if(blurBmp != null) {
            // WeChat gets a 150x150 thumbnail; it is created before blurBmp is recycled because
            // the original must not be used after recycle(). blurBmp is kept when it was returned
            // as the thumbnail itself.
            Bitmap thumb = Bitmap.createScaledBitmap(blurBmp, 150, 150, true);
            if (thumb != blurBmp) {
                blurBmp.recycle();
            }
            msg.thumbData = BitmapUtils.bmpToByteArray(thumb, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type plus current milliseconds, e.g. "video" and 1234 give
        // "video1234". WeChat echoes it back to tell requests apart.
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = scene; // SendMessageToWX.Req.WXSceneSession : 聊天界面    SendMessageToWX.Req.WXSceneTimeline : 朋友圈
        wxApi.sendReq(req);

        // The count is raised right after sendReq, not after WeChat confirms, and only the
        // shareTimes field changes. The Video in the list keeps its old value.
        shareTimes = shareTimes + 1;//分享次数+1
        videoController.setShareCountText(shareTimes);
        ((VideoPlayPresenter) mPresenter).shareVideo(videos.get(currentPosition).VideoId);
    }

    private String buildTransaction(final String type) {
        // A null type yields just the millisecond value as the id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //--------------------------------------------------------------------

    //************************        视频下载         *******************************************//
    public void downloadVideo(String videoUrl){
        // The download record is looked up by URL, since the URL is also used as the task tag
        // below.
        Progress progress = DownloadManager.getInstance().get(videoUrl);

        // 1.判断本地是否有该视频，如果有，直接提醒已下载
        int isDownloaded = 0;
        // A stored record counts as downloaded only if it has a file path and that file still
        // exists on disk.
        if(progress != null && !StringUtils.isEmpty(progress.filePath)){
            //查询用户的文件夹
            File file = new File(progress.filePath);
            if(file.exists()){
                isDownloaded = 1;
                showSuccess("已下载");
            }
        }

        // A new download starts when there is no record, the record is not FINISH, or the file is
        // gone. Example: a FINISH record whose file was deleted downloads again.
        if(progress == null || progress.status != Progress.FINISH || isDownloaded == 0) {
            GetRequest<File> request = OkGo.get(videoUrl);
            // The tag is kept so onDestroy can find this task and unregister downloadListener from
            // it.
            downloadTag = videoUrl;
            showLoading("下载中...", (LoadingDialogCallback) hud -> onLoadingDismiss(hud));
            // save() persists the task in OkGo's download database before start(). That record is
            // what the DownloadManager lookup above finds on a later tap.
            OkDownload.request(videoUrl, request)
                    .save()
                    .register(downloadListener = new DownloadListener(this) {
                        @Override
                        public void onStart(Progress progress) { }

                        @Override
                        public void onProgress(Progress progress) { }

                        @Override
                        public void onError(Progress progress) {
                            // Failure closes the loading dialog before the toast, so the dialog
                            // does not stay up.
                            hideLoading();
                            showToast("下载失败");
                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            handleDownloadFinish(file, progress);
                        }

                        @Override
                        public void onRemove(Progress progress) { }

                        public void handleDownloadFinish(File file, Progress progress) {
                            // The finished file is copied to the album before the dialog closes
                            // and success is shown.
                            FileUtils.saveToAlbum(file);//保存到相册
                            hideLoading();
                            showSuccess("下载完成");
                        }
                    }).start();
        }
    }

    private static void onLoadingDismiss(LoadingDialogListener hud) {}

    /**
     * The deleted event carries the Video and its index before removal, so other screens receive
     * the position as it was.
     */
    public void deleteCurrentVideo() {
        showSuccess("删除成功");
        EventBus.getDefault().post(new MessageEventVideos("deleted", videos.get(currentPosition), currentPosition));

        // With one video or none left there is nothing to page to, so the activity closes instead
        // of showing an empty pager.
        if(videos.size() <= 1){
            finish();
        } else {
            videos.remove(currentPosition);
            if(recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemRemoved(currentPosition);
            }
            // Steps back one page after removal. Deleting index 3 of 5 leaves index 2; deleting
            // index 0 gives -1, which is clamped to 0.
            currentPosition = currentPosition -1;
            if(currentPosition < 0) { currentPosition = 0;}
            if(currentPosition >= videos.size()) { currentPosition = videos.size() - 1; }

            //1、设置时间
            if(videos.size() > 0){
                setToolbarTitle(videos.get(currentPosition).getCreateTime() != null? videos.get(currentPosition).getCreateTime().substring(0,10) : TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd")));
            }else {
                setToolbarTitle(TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd")));
            }

            // The old player was released in onDeleteClick, so a new player and controller replace
            // it. setListeners below re-attaches the button handlers to this new controller.
            videoView = new CacheVideoView(this);
            videoView.setLooping(true);
            videoController = new StandardVideoController(this);
            videoView.setVideoController(videoController);

            //重设Adapter
            VideoPlayRecycleViewAdapter adapter = new VideoPlayRecycleViewAdapter(videos, this);
            // A new adapter is created over the shortened list, so every page is rebuilt against
            // the new indices.
            recyclerView.setAdapter(adapter);
            //定位到之前点击的位置
            layoutManager.scrollToPosition(currentPosition);
            videoController.setPointCountText(videos.get(currentPosition).getPointTimes());
            videoController.setReplyCountText(videos.get(currentPosition).getCommentCount());
            videoController.setShareCountText(videos.get(currentPosition).getShareTimes());
            shareTimes = videos.get(currentPosition).getShareTimes();
            if(videos.get(currentPosition).isPointed()) {
                videoController.setIvPointBg(R.drawable.ic_svg_point_bg_red);
            } else {
                videoController.setIvPointBg(R.drawable.ic_svg_point_bg_white);
            }
            // Re-registers the pager listener and controller clicks. showSharePopup inside it does
            // nothing because the popup already exists.
            setListeners();
        }
    }

    //--------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // In landscape, Back returns to portrait and leaves full screen instead of closing. Only
        // portrait reaches the default handling; any other orientation value does nothing.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoView.stopFullScreen();
        } else if(orientation == Configuration.ORIENTATION_PORTRAIT){
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from the current resources rather than from newConfig, then
        // mapped to GONE for landscape and VISIBLE for portrait.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoController.a(View.GONE);
        } else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoController.a(View.VISIBLE);
        }
    }

    //**************    第三方分享   ***************************//
    private PlatActionListener shareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            // The null check matters because messageHandler is declared after this field and is
            // read only when a callback fires.
            if (messageHandler != null) {
                Message message = messageHandler.obtainMessage();
                message.obj = "分享成功";
                messageHandler.sendMessage(message);
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            // A null Throwable gives an empty message, so the toast still shows the error code.
            String errMsg = error == null ? "" : error.getMessage();
            if (messageHandler != null) {
                Message message = messageHandler.obtainMessage();
                message.obj = "分享失败:" + errMsg + "---" + errorCode;
                Logger.dd("TikTokActivity", "" + message.obj);
                messageHandler.sendMessage(message);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (messageHandler != null) {
                Message message = messageHandler.obtainMessage();
                message.obj = "分享取消";
                messageHandler.sendMessage(message);
            }
        }
    };

    /**
     * Created with the no-argument constructor during field initialisation, so it runs on the
     * looper of the thread that built the activity. Every sender puts a String in obj, which the
     * cast relies on.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            String tip = (String) message.obj;
            Toast.makeText(VideoPlayMainActivity.this, tip, Toast.LENGTH_SHORT).show();
        }
    };

}
