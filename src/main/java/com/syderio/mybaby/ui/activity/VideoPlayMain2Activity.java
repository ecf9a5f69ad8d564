/*
 * Plays a vertical, one-page-at-a-time feed of album videos with a single player view, and lets
 * the viewer like, comment on, share, download or delete the current video. initView reads the
 * target video id, class id and comment id from JSON params or intent extras, then builds the
 * player, controller, pager layout manager and comment popup. loadData asks the presenter for
 * videos, and addVideo, refreshAdapter, setLoadFirst and setLoadMore are public hooks for
 * inserting items, showing them and switching further loading on or off. The fields albums and
 * position are shared state: every action reads albums.get(position), and page changes, inserts
 * and deletes keep position on the current item before playVideoAt reloads the player and info
 * panel.
 */
package com.syderio.mybaby.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.contract.ScrollStateListener;
import com.syderio.mybaby.contract.VideoControllerViews;
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.ui.adapter.VideoPlayRecycleViewAdapter2;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.VideoPlayPresenter;
import com.syderio.mybaby.util.AlbumSaver;
import com.syderio.mybaby.util.CommentPopupView;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ImageCompressor;
import com.syderio.mybaby.util.LevelUtils;
import com.syderio.mybaby.util.MediaTypeUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.syderio.mybaby.util.ViewPagerLayoutManager;
import com.syderio.mybaby.widget.CacheVideoView;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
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
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayMain2Activity extends BaseActivity<VideoControllerViews, VideoPlayPresenter> implements VideoControllerViews {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * The one player instance for the whole feed; playVideoAt detaches it from its old page and
     * adds it to the container of the page being played.
     */
    private CacheVideoView videoView;
    /**
     * The last registered download listener, kept so onDestroy can unregister it from the task
     * found by downloadTag.
     */
    private DownloadListener downloadListener;
    /**
     * URL of the last download started; OkDownload tasks are keyed by this URL.
     */
    private String downloadTag;
    private StandardVideoController videoController;
    private ArrayList<AlbumBean> albums;
    /**
     * Index in albums of the video on screen. Every action reads albums.get(position), so it must
     * stay in range whenever albums is not empty.
     */
    private int position;
    /**
     * Set when a comment id arrives, and passed to the presenter in loadData so the first load can
     * jump to that comment.
     */
    private boolean toReplyLocation = false;
    private CommentPopupView commentHelper;
    private IWXAPI wxApi;
    private String videoId;
    private String jsonParams;
    private String classId; // 班级信息
    private MaskPopupWindow sharePopup;
    private VideoPlayRecycleViewAdapter2 adapter;
    private ViewPagerLayoutManager layoutManager;
    /**
     * Starts at 0 and goes up once per share sent from this screen; the share counter shows this
     * local number, while updateVideoInfo shows the item's ShareTimes.
     */
    private int shareCount; // 分享次数
    /**
     * While true, settling on page 0 asks the presenter for more items around the first one.
     */
    private boolean loadFirst = true; // 是否加载最上面
    /**
     * While true, sliding upward to a new page asks the presenter for detail around that item.
     */
    private boolean loadMore = true; //是否加载前后
    private String commentId;


    /**
     * Appends when pos is -1, otherwise inserts at pos, creating the list on first use. The
     * position is then found again by videoId, because an insert before the current item shifts
     * it: current at 2, insert at 0, the same video is now at 3. The adapter is not notified here.
     */
    public void addVideo(com.syderio.mybaby.model.bean.AlbumBean video, int pos) {
        if (this.albums == null) {
            this.albums = new ArrayList<>();
        }
        if (pos == -1) {
            this.albums.add(video);
        } else {
            this.albums.add(pos, video);
        }
        findCurrentPosition();
    }

    /**
     * 创建消息唯一id
     */
    private String createUniqueId(String prefix) {
        // A null prefix gives just the millisecond time. Two calls in the same millisecond return
        // the same id.
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    /**
     * Binds three share-menu rows to their actions. The delete row is shown and bound only when
     * the stored userId equals the CreatorId of the current album; with albums null it keeps its
     * layout visibility.
     */
    private void initShareMenu(View menuView) {
        menuView.findViewById(R.id.ll_session).setOnClickListener(this::shareToSession);
        menuView.findViewById(R.id.ll_timeline).setOnClickListener(this::shareToTimeline);
        menuView.findViewById(R.id.ll_download).setOnClickListener(this::downloadVideo);
        if (albums != null) {
            if (SPUtils.getInstance().getString("userId").equals(albums.get(position).CreatorId)) {
                menuView.findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
                menuView.findViewById(R.id.ll_delete).setOnClickListener(this::deleteVideo);
            }
        }
    }

    /**
     * 消息分享到微信
     *
     * @param description 消息描述
     * @param scene       发送到微信的目的地
     * @param mapURL      消息跳转url
     * @param imgBitmap   封面的缩略图
     */
    private void shareWebpage(String mapURL, String description, Bitmap imgBitmap, int scene) {
        //初始化一个WXWebpageObject对象，填写网页地址
        WXWebpageObject webpage = new WXWebpageObject();
        // The share target is a web page link; the thumbnail and text below are optional parts of
        // the message.
        webpage.webpageUrl = mapURL;
        //用WXMediaMessage.object 包装成一个消息对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Text is cut to its first 60 characters and used as both title and description. Empty
        // text leaves both unset.
        if (!StringUtils.isEmpty(description)) {
            if (description.length() > 60) {
                description = description.substring(0, 60);
            }
            msg.description = description;
            msg.title = description;
        }
        if (imgBitmap != null) {
            // The cover is scaled to 150x150 for the WeChat thumbnail, and the source bitmap is
            // recycled right away (unless it was returned as the thumbnail itself), so the caller
            // must not touch it after this call.
            Bitmap bitmap = Bitmap.createScaledBitmap(imgBitmap, 150, 150, true);
            if (bitmap != imgBitmap) {
                imgBitmap.recycle();
            }
            msg.thumbData = ImageCompressor.compressToJpeg(bitmap, true);
        } else {
            //默认icon
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
            msg.thumbData = ImageCompressor.compressToJpeg(bitmap, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current milliseconds.
        req.transaction = createUniqueId("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
        // The count and the status check run as soon as the request is handed to sendReq; its
        // return value is not checked.
        shareCount++;
        videoController.setShareCountText(shareCount);
        presenter.checkStatus(albums.get(position).AlbumId);
    }

    /**
     * Runs on a worker thread started by shareAsync, because decoding the cover from a URL does
     * I/O. A decoded cover is blurred; a null one skips the blur, so shareWebpage falls back to
     * the default icon. Building and sending the message is posted back to the main thread.
     */
    private void fetchThumbnailAndShare(String imgUrl, String mapURL, String description, int scene) {
        Bitmap bitmap = ResourceUtils.decodeBitmap(imgUrl);
        if (bitmap != null) {
            bitmap = ImageUtils.fastBlur(bitmap, 0.1f, 0.1f);
        }
        // A lambda can only capture an effectively final local, and bitmap is reassigned above, so
        // the result is copied here.
        Bitmap finalBitmap = bitmap;
        BaseApp.runOnMainThread(() -> {
            shareWebpage(mapURL, description, finalBitmap, scene);
        });
    }

    private void shareToSession(View view) {
        sharePopup.dismiss();
        presenter.trackEvent("APP_校园_校园风采_视频_分享到微信");
        if (!StringUtils.isEmpty(albums.get(position).CoverPath) && (albums.get(position).CoverPath.contains("http://") || albums.get(position).CoverPath.contains("https://"))) {
            shareAsync(AppConstants.webBaseUrl + "mobileWeb/video.html?type=0&id=" + albums.get(position).AlbumId + "&userid=" + SPUtils.getInstance().getString("userId") + "&clientType=4&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=#/", SendMessageToWX.Req.WXSceneSession, albums.get(position).CoverPath, albums.get(position).Title);
        } else if (!StringUtils.isEmpty(albums.get(position).CoverPath)) {
            shareAsync(AppConstants.webBaseUrl + "mobileWeb/video.html?type=0&id=" + albums.get(position).AlbumId + "&userid=" + SPUtils.getInstance().getString("userId") + "&clientType=4&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=#/", SendMessageToWX.Req.WXSceneSession, AppConstants.webBaseUrl + albums.get(position).CoverPath, albums.get(position).Title);
        }
    }

    /**
     * Same steps as shareToSession, but the scene sends the link to the timeline.
     */
    private void shareToTimeline(View view) {
        sharePopup.dismiss();
        presenter.trackEvent("APP_校园_校园风采_视频_分享到微信");
        if (!StringUtils.isEmpty(albums.get(position).CoverPath) && (albums.get(position).CoverPath.contains("http://") || albums.get(position).CoverPath.contains("https://"))) {
            shareAsync(AppConstants.webBaseUrl + "mobileWeb/video.html?type=0&id=" + albums.get(position).AlbumId + "&userid=" + SPUtils.getInstance().getString("userId") + "&clientType=4&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=#/", SendMessageToWX.Req.WXSceneTimeline, albums.get(position).CoverPath, albums.get(position).Title);
        } else if (!StringUtils.isEmpty(albums.get(position).CoverPath)) {
            shareAsync(AppConstants.webBaseUrl + "mobileWeb/video.html?type=0&id=" + albums.get(position).AlbumId + "&userid=" + SPUtils.getInstance().getString("userId") + "&clientType=4&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=#/", SendMessageToWX.Req.WXSceneTimeline, AppConstants.webBaseUrl + albums.get(position).CoverPath, albums.get(position).Title);
        }
    }

    /**
     * Downloads the current video's VideoPath and saves it to the album through startDownload.
     */
    private void downloadVideo(View view) {
        sharePopup.dismiss();
        presenter.trackEvent("APP_校园_校园风采_视频_下载");
        startDownload(albums.get(position).VideoPath);
    }

    /**
     * The player is stopped and released before the presenter confirms the delete; onVideoDeleted
     * later starts playback again on the item that remains.
     */
    private void deleteVideo(View view) {
        sharePopup.dismiss();
        videoView.pause();
        videoView.release();
        presenter.confirmDelete(albums.get(position).AlbumId);

    }

    /**
     * The popup is rebuilt by showSharePopup on each updateVideoInfo, so it reflects the video
     * shown at that moment. It opens at the bottom of the recycler view.
     */
    private void toggleSharePopup(View view) {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            sharePopup.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * A video can be liked once. The count and Pointed flag are changed locally before the server
     * call, so the controller shows the new count at once.
     */
    private void likeVideo(View view) {
        if (albums.get(position).Pointed) {
            showToast("您已点过赞了");
            return;
        }
        albums.get(position).LikeCount++;
        albums.get(position).Pointed = true;
        videoController.setPointCountText(albums.get(position).LikeCount);
        presenter.givePoint(albums.get(position).AlbumId);
    }

    /**
     * Opens the comment list for the current album; itemWidth comes from bindListeners and is
     * converted by ResourceUtils.convertSize.
     */
    private void replyComment(int itemWidth, View view) {
        commentHelper.openCommentList(ResourceUtils.convertSize(itemWidth), albums.get(position).AlbumId, null, true, 0, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play_main_2;
    }

    /**
     * JSON params win over intent extras. Only the intent path falls back to the stored
     * defaultClassID when no class id is given.
     */
    @Override
    public void initView() {
        if (!StringUtils.isEmpty(jsonParams)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonParams);
                // getString throws on a missing "id". Any JSONException skips the
                // rest of the parsing silently, which leaves commentId and the reply jump unset.
                videoId = jsonObject.getString("id");
                // optString gives null when classid is absent; when present, getString then reads
                // the same value again.
                classId = jsonObject.optString("classid", null);
                if (jsonObject.has("classid")) {
                    classId = jsonObject.getString("classid");
                }
                if (jsonObject.has("commentId")) {
                    commentId = jsonObject.getString("commentId");
                }
                // 跳转评论内容
                if (!StringUtils.isEmpty(commentId)) {
                    toReplyLocation = true;
                }
            } catch (JSONException e) {
            }
        } else if (getIntent() != null) {
            classId = getIntent().getStringExtra("classId");
            videoId = getIntent().getStringExtra("videoId");
            commentId = getIntent().getStringExtra("commentId");
            toReplyLocation = getIntent().getBooleanExtra("toReplyLocation", false);
            if (StringUtils.isEmpty(classId)) {
                classId = SPUtils.getInstance().getString("defaultClassID");
            }
        }
        if (mAppBar != null) {
            mAppBar.setBackgroundResource(R.color.translucent);
        }
        // Makes the status bar and app bar translucent so the video fills the screen behind them.
        StatusBarUtils.setColor(this,  ResourceUtils.getColor(R.color.translucent), 0);
        // Vertical paging layout: it reports page changes through the listener set in
        // bindListeners.
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        // 分享
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        //创建VideoView
        videoView = new CacheVideoView(this);
        //设置循环播放
        videoView.setLooping(true);
        //创建Controller
        videoController = new StandardVideoController(this);
        // The controller is attached to the player before any URL is set; looping and caching are
        // enabled, and the download button is shown.
        videoView.setVideoController(videoController);
        videoView.setCacheEnabled(true);
        videoView.setScreenScaleType(0);
        videoController.setHideDownloadButton(false);
        // The comment popup hangs off the recycler view and is handed out through
        // getViewStateHolder.
        commentHelper = new CommentPopupView(this, mRecyclerView);
        // Only the layout manager is set here; the adapter is created on the first refreshAdapter
        // call, once albums has data.
        mRecyclerView.setLayoutManager(layoutManager);
        ll_back.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The first call creates the adapter over albums and jumps both the recycler and the layout
     * manager to position, so the requested video opens first. Later calls only notify a data
     * change, so the jump happens once.
     */
    public void refreshAdapter() {
        if (adapter == null) {
            adapter = new VideoPlayRecycleViewAdapter2(albums, this);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.scrollToPosition(position);
            layoutManager.scrollToPosition(position);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除成功后移除当前视频
     */
    public void onVideoDeleted() {
        // With one item or none the screen closes. Otherwise the item is removed and position
        // steps back one, then is clamped. Removing index 0 of 3 gives -1, clamped to 0; removing
        // index 2 of 3 gives 1. Playback is posted so it runs after the scroll is laid out.
        showToast("删除成功");
        if (albums.size() <= 1) {
            finish();
        } else {
            albums.remove(position);
            position--;
            if (position < 0) {
                position = 0;
            }
            if (position >= albums.size()) {
                position = albums.size() - 1;
            }
            adapter.notifyDataSetChanged();
            layoutManager.scrollToPosition(position);
            mRecyclerView.post(() -> playVideoAt(position));
        }
    }

    /**
     * Fills the controller from the current album: like, comment and share counts, date and level,
     * creator, class name in parentheses, title and the like icon. The controller hides after one
     * second. The share popup is rebuilt each time so the delete row matches the current creator.
     */
    public void updateVideoInfo() {
        if (albums.size() > 0) {
            videoController.setPointCountText(albums.get(position).LikeCount);
            videoController.setReplyCountText(albums.get(position).CommentCount);
            videoController.setShareCountText(albums.get(position).ShareTimes);
            // The date line is the formatted CreateTime, a middle dot, then the level name for
            // Level.
            videoController.setCreateTimeText(TimeFormatUtils.formatChineseDate(albums.get(position).CreateTime) + "·" + LevelUtils.getLevelName(String.valueOf(albums.get(position).Level)));
            videoController.setTitleText(albums.get(position).CreateUser);
            if (!StringUtils.isEmpty(albums.get(position).ClassName)) {
                videoController.setTitleText2("(" + albums.get(position).ClassName + ")");
            } else {
                videoController.setTitleText2("");
            }
            videoController.setRemarkText(albums.get(position).Title);
            if (albums.get(position).Pointed) {
                videoController.setIvPointBg(com.alvelia.app.avlibrary.R.drawable.ic_svg_point_bg_red);
            } else {
                videoController.setIvPointBg(com.alvelia.app.avlibrary.R.drawable.ic_svg_point_bg_white);
            }
            BaseApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoController.hide();
                }
            }, 1000L);
            showSharePopup();
        }
    }

    /**
     * 根据视频id定位当前位置
     */
    public void findCurrentPosition() {
        // Linear search for the first AlbumId equal to videoId. With no match, or with an empty or
        // null list, position keeps its old value.
        if (this.albums != null && this.albums.size() > 0) {
            for (int i = 0; i < this.albums.size(); i++) {
                if (videoId.equals(this.albums.get(i).AlbumId)) {
                    this.position = i;
                    return;
                }
            }
        }
    }

    public void showSharePopup() {
        // A new popup is built on every call and replaces the old one in sharePopup.
        View menuView = LayoutInflater.from(this).inflate(R.layout.layout_ush_share_3_item, null);
        initShareMenu(menuView);
        sharePopup = new MaskPopupWindow(menuView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setFocusable(true);
        // A background drawable is set so the focusable popup can be closed by a touch outside it.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.Animation_Design_BottomSheetDialog);
        sharePopup.setMaskAnimationStyle(-1);
        sharePopup.setMaskColor(Color.parseColor("#a0000000"));
        sharePopup.clearAnchors();
        sharePopup.setTopAnchor(mAppBar);
    }

    public void setLoadFirst(boolean b) {
        loadFirst = b;
    }

    /**
     * In landscape, back turns the screen to portrait and leaves full screen instead of closing.
     * In portrait it closes as usual. Any other orientation value does nothing.
     */
    @Override
    public void onBackPressed() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoView.stopFullScreen();
            return;
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        }
    }

    /**
     * 横竖屏切换处理
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoController.setPanelsVisibility(View.GONE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoController.setPanelsVisibility(View.VISIBLE);
        }
    }

    /**
     * Releases the player and detaches the listener, so a later download callback cannot reach
     * this closed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.release();
        if (downloadListener != null) {
            DownloadTask task = OkDownload.getInstance().getTask(downloadTag);
            if (task != null) {
                task.unRegister(downloadListener);
            }
        }
    }

    /**
     * The player pauses with the screen and resumes in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
        CrashReport.setUserSceneTag(this, 160669);
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public StandardVideoController getStandardVideoController() {
        return videoController;
    }

    @Override
    public CommentPopupView getViewStateHolder() {
        return commentHelper;
    }

    @Override
    protected VideoPlayPresenter createPresenter() {
        return new VideoPlayPresenter(this);
    }

    @Override
    public void loadData() {
        presenter.loadVideo(true, videoId, toReplyLocation, commentId, classId);
    }

    @Override
    public void bindListeners() {
        //监听VIewPager的滑动
        layoutManager.setOnViewPagerListener(new ScrollStateListener() {
            @Override
            public void onPageStateChanged(boolean isIdle, int position) {
                // 播放位置与选中位置一致
                if (VideoPlayMain2Activity.this.position == position) {
                    videoView.release();
                }
            }

            @Override
            public void onRefreshComplete() {
                // 播放当前位置的视频
                playVideoAt(position);
            }

            // videoId and position are updated before any loading call, so an addVideo that
            // follows finds the current item again by id.
            @Override
            public void onTabChanged(int position, boolean isSlideToUp) {
                // 重复选择时跳过
                if (position == VideoPlayMain2Activity.this.position) {
                    return;
                }
                AlbumBean bean = albums.get(position);
                videoId = bean.AlbumId;
                VideoPlayMain2Activity.this.position = position;
                //第一个
                if (position == 0 && loadFirst) {
                    presenter.fetchAlbumList(bean.CreateTime, bean.AlbumId, classId, false);
                } else if (isSlideToUp && loadMore) {
                    presenter.fetchAlbumDetail(bean.CreateTime, bean.AlbumId, classId);
                }
                playVideoAt(position);
            }
        });

        videoController.setOnPointClickListener(this::likeVideo);

        // Computed once: on a 1080-pixel-wide screen this is (1080 - 50) / 2 = 515.
        int itemWidth = (ResourceUtils.getScreenWidth() - 50) / 2;
        videoController.setOnReplyClickListener(v -> replyComment(itemWidth, v));

        videoController.setOnShareClickListener(this::toggleSharePopup);

    }

    /**
     * 播放
     */
    public void playVideoAt(int position) {
        if (albums != null && position < albums.size()) {
            View itemView = mRecyclerView.getChildAt(0);
            if (itemView != null) {
                FrameLayout playerContainer = itemView.findViewById(R.id.container);
                GlideUtils.getInstance().loadImageWithOptions(VideoPlayMain2Activity.this, GlideUtils.buildImageUrl(albums.get(position).CoverPath, 0), 0, 0, videoController.getThumb(), R.drawable.share_icon);
                // 先把播放器从原来的容器中移除
                ViewParent parent = videoView.getParent();
                if (parent instanceof FrameLayout) {
                    ((FrameLayout) parent).removeView(videoView);
                }
                playerContainer.addView(videoView);
            }
            // A cached video plays through the cache server's proxy URL; otherwise the remote URL
            // is used directly.
            if (videoView.getCacheServer().isCached(albums.get(position).VideoPath)) {
                videoView.setUrl(videoView.getCacheServer().getProxyUrl(albums.get(position).VideoPath, true));
            } else {
                videoView.setUrl(albums.get(position).VideoPath); //设置视频地址
            }
            videoView.start();
            updateVideoInfo();
        }
    }

    /**
     * An empty link shares nothing. Otherwise a new thread runs the cover download, because
     * fetchThumbnailAndShare does network I/O.
     */
    public void shareAsync(String mapURL, int scene, String imgUrl, String description) {
        if (!StringUtils.isEmpty(mapURL)) {
            new Thread(() -> fetchThumbnailAndShare(imgUrl, mapURL, description, scene)).start();
        }
    }

    /**
     * 下载文件
     */
    public void downloadFile(String itemUrl) {
        //判断文件是否存在
        Progress progress = DownloadManager.getInstance().get(itemUrl);
        // A finished download whose file still exists is saved to the album again without fetching
        // it.
        if (progress != null && progress.status == Progress.FINISH && !StringUtils.isEmpty(progress.filePath)) {
            File file = new File(progress.filePath);
            if (file.exists()) {
                showToast("已下载");
                if (MediaTypeUtils.isVideo(file.getAbsolutePath())) {
                    AlbumSaver.saveVideoFileToAlbum(VideoPlayMain2Activity.this, file.getAbsolutePath());
                } else {
                    AlbumSaver.saveImageFileToAlbum(VideoPlayMain2Activity.this, file.getAbsolutePath());
                }
                return;
            }
        }
        // A finished record whose file is gone is downloaded again.
        if (progress == null || progress.status != Progress.FINISH || !StringUtils.isEmpty(progress.filePath)) {

            // downloadTag is set before the task starts so onDestroy can find it and unregister
            // the listener.
            GetRequest<File> request = OkGo.get(itemUrl);
            downloadTag = itemUrl;
            // A loading dialog covers the download; its cancel callback does nothing, and the
            // listener hides it on finish or error.
            showLoading("下载中...", dialog -> {});
            // A saved record with an empty file path is started with start(); every other case
            // uses restart(). Both listeners save a finished file to the album as video or image
            // by its type, then hide the loading dialog.
            if (progress != null && StringUtils.isEmpty(progress.filePath)) {
                OkDownload.request(itemUrl, request)
                        .save()
                        .register(downloadListener = new DownloadListener(this) {
                            @Override
                            public void onStart(Progress progress) {
                            }

                            @Override
                            public void onProgress(Progress progress) {
                            }

                            @Override
                            public void onError(Progress progress) {
                                hideLoading();
                                showToast("下载失败");
                            }

                            @Override
                            public void onFinish(File file, Progress progress) {
                                if (MediaTypeUtils.isVideo(file.getAbsolutePath())) {
                                    AlbumSaver.saveVideoFileToAlbum(VideoPlayMain2Activity.this, file.getAbsolutePath());
                                } else {
                                    AlbumSaver.saveImageFileToAlbum(VideoPlayMain2Activity.this, file.getAbsolutePath());
                                }
                                hideLoading();
                                showToast("下载完成");
                            }

                            @Override
                            public void onRemove(Progress progress) {
                            }
                        }).folder(StorageUtils.getDownloadDir()).start();
            } else {
                OkDownload.request(itemUrl, request)
                        .save()
                        .register(downloadListener = new DownloadListener(this) {
                            @Override
                            public void onStart(Progress progress) {
                            }

                            @Override
                            public void onProgress(Progress progress) {
                            }

                            @Override
                            public void onError(Progress progress) {
                                hideLoading();
                                showToast("下载失败");
                            }

                            @Override
                            public void onFinish(File file, Progress progress) {
                                if (MediaTypeUtils.isVideo(file.getAbsolutePath())) {
                                    AlbumSaver.saveVideoFileToAlbum(VideoPlayMain2Activity.this, file.getAbsolutePath());
                                } else {
                                    AlbumSaver.saveImageFileToAlbum(VideoPlayMain2Activity.this, file.getAbsolutePath());
                                }
                                hideLoading();
                                showToast("下载完成");
                            }

                            @Override
                            public void onRemove(Progress progress) {
                            }
                        }).folder(StorageUtils.getDownloadDir()).restart();
            }
        }

    }

    /**
     * Download settings are reset before each new download.
     */
    public void startDownload(String url) {
        CommonUtils.resetDownloadSettings();
        downloadFile(url);
    }

}
