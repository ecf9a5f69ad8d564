/*
 * Shows one school-activity album: a header with title, remark, created and edited line and
 * counters, a four-column photo grid, and like, comment, share and multi-select download actions.
 * initData reads the album id and an optional comment id, either from the jsonParams JSON or from
 * Intent extras, then asks the presenter to load the detail. bindAlbum fills the header and keeps
 * the album in a field, and EventBus events later raise its counters. For that, the activity
 * registers in initView and unregisters in onDestroy. Sharing decodes the first photo on a worker
 * thread, then builds and sends a WeChat webpage message on the main thread.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.AlbumBean;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageEventPhotos;
import com.syderio.mybaby.model.bean.StudentFileBean;
import com.syderio.mybaby.contract.RefreshDataViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.SchoolActivityAlbumDetailPresenter;
import com.syderio.mybaby.util.CommentPopupView;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ImageCompressor;
import com.syderio.mybaby.util.LevelUtils;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.TimeFormatUtils;
import com.syderio.mybaby.widget.FullyGridLayoutManager;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.RefreshRecyclerView;
import com.syderio.mybaby.widget.statusbar.StatusBarUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the RefreshDataViews view for its presenter, and hands it the recycler view, refresh
 * layout, image view, text view and comment popup through the getters below.
 */
public class SchoolActivityAlbumDetailActivity extends BaseActivity<RefreshDataViews, SchoolActivityAlbumDetailPresenter> implements
		RefreshDataViews {

	@BindView(R.id.tv_replys)
	TextView tv_replys;
	@BindView(R.id.tv_points)
	TextView tv_points;
	@BindView(R.id.tv_reads)
	TextView tv_reads;
	@BindView(R.id.tv_count_photos)
	TextView tv_count_photos;
	@BindView(R.id.tv_date_private)
	TextView tv_date_private;
	@BindView(R.id.tv_content_detail)
	TextView tv_content_detail;
	@BindView(R.id.tv_name)
	TextView tv_name;
	@BindView(R.id.ll_reply)
	LinearLayout ll_reply;
	@BindView(R.id.tv_count_select)
	TextView tv_count_select;
	@BindView(R.id.ll_back)    LinearLayout ll_back;
	@BindView(R.id.rl_download) RelativeLayout rl_download;
	@BindView(R.id.rl_down)    RelativeLayout rl_down;

	@BindView(R.id.tv_cancel_select)    TextView tv_cancel_select;
	@BindView(R.id.ll_point)    LinearLayout ll_point;

	@BindView(R.id.ll_share)    LinearLayout ll_share;

	@BindView(R.id.refresh_recyclerview)    RefreshRecyclerView recycleView;
	@BindView(R.id.swiperefreshlayout)    SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.phone)    TextView textView;
	@BindView(R.id.tv_endPhone)    TextView tv_date;

	@BindView(R.id.imageView)    ImageView imageView;


	/**
	 * Bottom share menu built by initPopupWindow. The share and cancel handlers call dismiss on
	 * it, so they need initView to have run first.
	 */
	private MaskPopupWindow popupWindow;
	private View popupView;

	/**
	 * True while photos are being picked for download. The back key then leaves select mode
	 * instead of closing the screen.
	 */
	private boolean inSelectMode = false;
	private CommentPopupView commentPopup;


	/**
	 * Set when a comment id is known, and passed to every presenter load call along with
	 * commentId.
	 */
	private boolean toReplyLocation = false;
	private String commentId;



	private IWXAPI wxApi;
	/**
	 * Taken from jsonParams or from the albumId extra. It is used in load calls, in the share URL
	 * and in the comment list.
	 */
	private String albumId;
	/**
	 * When non-empty, initData parses it instead of the Intent extras. Nothing in this class
	 * assigns it.
	 */
	private String jsonParams;
	/**
	 * Null until bindAlbum receives an album; onPointClick returns early while it is null.
	 */
	private AlbumBean album;

	/**
	 * The two share rows lead to scene 0 or 1. The delete and edit buttons of the reused menu
	 * layout are hidden.
	 */
	private void bindPopupActions(View view) {
		view.findViewById(R.id.wx).setOnClickListener(v -> onShareToFriend(v));
		view.findViewById(R.id.wx_group).setOnClickListener(v -> onShareToMoments(v));
		view.findViewById(R.id.btn_delete).setVisibility(View.GONE);
		view.findViewById(R.id.btn_edit).setVisibility(View.GONE);
		view.findViewById(R.id.btn_cancel).setOnClickListener(v -> onPopupCancel(v));
	}


	/**
	 * For album A the URL ends in
	 * album.html?type=1&id=A&userid=U&clientType=4&schoolId=S&Share=#/, where U and S are the ids
	 * stored in SPUtils. Any exception while building or sending is only printed, so a failed
	 * share shows nothing to the user.
	 */
	private void shareAlbumUrl(int type, Bitmap poster) {
		try {
			String urlPack = AppConstants.webBaseUrl + "mobileWeb/album.html?" +
					"type=1&" +
					"id=" + albumId + "&" +
					"userid=" + SPUtils.getInstance().getString("userId") + "&" +
					"clientType=4&" +
					"schoolId=" + SPUtils.getInstance().getString("schoolId") +
					"&Share=#/";

			sendWebpageToWeChat(urlPack, type, poster);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Runs on a worker thread because decoding the poster may be slow, and only the send is posted
	 * back to the main thread. With no photos the poster stays null, and the app icon is used
	 * instead.
	 */
	private void shareAlbumInBackground(int type) {
		Bitmap posterBitmap = null;
		if (presenter.getFileList() != null && presenter.getFileList().size() > 0) {
			StudentFileBean posterFile = presenter.getFileList().get(0);
			String posterUrl = GlideUtils.buildImageUrl(posterFile.ImgPath, 0);
			posterBitmap = ResourceUtils.decodeBitmap(posterUrl);
		}

		// Copied into an effectively final local so the lambda can capture it.
		Bitmap finalPosterBitmap = posterBitmap;
		BaseApp.runOnMainThread(() -> shareAlbumUrl(type, finalPosterBitmap));
	}


	/**
	 * type 0 shares to a friend and 1 to moments; it ends up as req.scene.
	 */
	public void shareAlbum(int type) {
		new Thread(() -> shareAlbumInBackground(type)).start();
	}

	private void onShareToFriend(View view) {
		popupWindow.dismiss();
		shareAlbum(0);
	}

	private void onShareToMoments(View view) {
		popupWindow.dismiss();
		shareAlbum(1);
	}

	private void onPopupCancel(View view) {
		popupWindow.dismiss();
	}


	private void onCommentClick(View view) {
		// commentId may be null when no comment was targeted.
		commentPopup.openCommentList(400, albumId, null, true, 0, commentId);
	}

	@Override
	public CommentPopupView getViewStateHolder() {
		return commentPopup;
	}

	private void onPointClick(View view) {
		if (album == null) {
			return;
		}

		// A second tap only shows a toast. The first tap marks the album liked and shows count + 1
		// at once: a stored 7 shows 8, while album.LikeCount stays 7.
		if (album.Pointed) {
			showToast("您已点过赞了");
		} else {
			presenter.praiseAlbum();
			// the stored count is updated when the like event arrives
			int likeCount = album.LikeCount + 1;
			album.Pointed = true;
			tv_points.setText(String.valueOf(likeCount));
		}
	}

	/**
	 * The share button toggles the menu, showing it at the bottom over the grid or dismissing it
	 * when it is open.
	 */
	private void onShareClick(View view) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAtLocation(recycleView, Gravity.BOTTOM, 0, 0);
		}
	}

	private void onBackClick(View view) {
		finish();
	}
	@Override
	protected SchoolActivityAlbumDetailPresenter createPresenter() {
		return new SchoolActivityAlbumDetailPresenter(this);
	}

	@Override
	public RefreshRecyclerView getRecyclerView() {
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
	protected int getLayoutId() {
		return R.layout.activity_album_detail;
	}


	/**
	 * Pull-to-refresh reloads with the last argument false, while initData passes true.
	 */
	private void onRefreshAlbum() {
		presenter.loadAlbumDetail(albumId, toReplyLocation, commentId, false);
	}
	private void onLoadMoreAlbum() {
		presenter.loadNextPage();
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void initData() {
		// JSON path: "id" is required, so a missing id throws JSONException. The exception is
		// caught and ignored, and albumId stays null for the load below. toReplyLocation becomes
		// true only when commentId is non-empty.
		if(!StringUtils.isEmpty(jsonParams)){
			try {
				JSONObject jsonObject = new JSONObject(jsonParams);
				albumId = jsonObject.getString("id");
				if(jsonObject.has("commentId")==true) {
					commentId = jsonObject.getString("commentId");
				}
				if(!StringUtils.isEmpty(commentId)){
					toReplyLocation=true;
				}
			} catch (JSONException e) {
				e.getMessage();
			}
		}else{
			// The Intent path is used only when the albumId extra exists. Otherwise all three
			// fields keep their defaults.
			if (this.getIntent() != null && this.getIntent().getStringExtra("albumId") != null) {
				albumId = getIntent().getStringExtra("albumId");
				commentId = getIntent().getStringExtra("commentId");
				toReplyLocation = getIntent().getBooleanExtra("toReplyLocation", false);
			}
		}
		// The load runs even when no id was found, with albumId null.
		presenter.loadAlbumDetail(albumId, toReplyLocation, commentId, true);
	}

	@Override
	public void initListeners() {
		ll_back.setOnClickListener(v -> onBackClick(v));

		swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
		swipeRefreshLayout.setOnRefreshListener(this::onRefreshAlbum);
		recycleView.setOnLoadMoreListener(this::onLoadMoreAlbum);

		commentPopup = new CommentPopupView(this, recycleView);
		ll_reply.setOnClickListener(v -> onCommentClick(v));

		ll_point.setOnClickListener(v -> onPointClick(v));

		ll_share.setOnClickListener(v -> onShareClick(v));
	}

	@Override
	public void initView() {
		StatusBarUtils.setColor(this, ResourceUtils.getColor(R.color.title_background), 0);

		// Four columns; the decoration uses the same column count with a spacing of 2.
		FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
		// Guarded because EventBus throws when a subscriber that is already registered registers
		// again.
		if(!EventBus.getDefault().isRegistered(this)) {//加上判断
			EventBus.getDefault().register(this);
		}
		recycleView.setLayoutManager(layoutManager);
		recycleView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, 2, true, false));
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

		initPopupWindow();
	}

	/**
	 * Builds the menu only once; later calls keep the existing window.
	 */
	public void initPopupWindow() {
		if (popupWindow == null) {
			popupView = LayoutInflater.from(this).inflate(R.layout.dialog_menu_class, null);
			bindPopupActions(popupView);

			popupWindow = new MaskPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);

			popupWindow.setBackgroundDrawable(new BitmapDrawable());

			popupWindow.setAnimationStyle(R.style.MenuAlbumStyle);
			popupWindow.setMaskAnimationStyle(-1);

			popupWindow.setMaskColor(Color.parseColor("#a0000000"));

			popupWindow.clearAnchors();
			popupWindow.setTopAnchor(mAppBar);
		}
	}

	/**
	 * Swaps the back button for a cancel button and shows the download bar. The click listeners
	 * are set again on each entry.
	 */
	public void enterSelectMode() {
		inSelectMode = true;
		rl_download.setVisibility(View.VISIBLE);
		ll_back.setVisibility(View.GONE);
		tv_cancel_select.setVisibility(View.VISIBLE);
		tv_cancel_select.setOnClickListener(SchoolActivityAlbumDetailActivity.this::onCancelSelect);
		rl_download.setOnClickListener(SchoolActivityAlbumDetailActivity.this::onDownloadClick);
	}

	/**
	 * Also resets the selected-count label to 0 and tells the presenter to leave edit mode.
	 */
	public void exitSelectMode() {
		inSelectMode = false;
		ll_back.setVisibility(View.VISIBLE);
		tv_cancel_select.setVisibility(View.GONE);
		rl_download.setVisibility(View.GONE);
		updateSelectCount(0);
		presenter.setEditMode(false);
	}

	public void updateSelectCount(int count) {
		tv_count_select.setText("已选(" + count + ")");
	}



	private void onCancelSelect(View typeTip) {
		exitSelectMode();
	}

	/**
	 * 下载按钮
	 */
	private void onDownloadClick(View view) {
		presenter.downloadSelected();
	}



	/**
	 * Title and description come from the presenter's album. A remark longer than 60 characters is
	 * cut to its first 60, and an empty remark leaves the description unset.
	 */
	private void sendWebpageToWeChat(String url, int flag, Bitmap poster){
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);

		msg.title = (presenter.getAlbum() != null ? presenter.getAlbum().Title : "");
		String summary = presenter.getAlbum() != null ? presenter.getAlbum().Remark : "";
		if (!StringUtils.isEmpty(summary)) {
			if (summary.length() > 60) {
				summary = summary.substring(0, 60);
			}
			msg.description = summary;
		}

		Bitmap iconBmp;
		if (poster != null) {
			// The scaled 150x150 copy becomes the thumbnail and the full poster is recycled at
			// once, unless it was returned as the thumbnail itself, so poster must not be used
			// after this line.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(poster,150, 150, true);
			if (thumbBmp != poster) {
				poster.recycle();
			}

			iconBmp = thumbBmp;
		} else {
			// Without a poster, the app icon resource is decoded as the thumbnail.
			iconBmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		}

		msg.thumbData = ImageCompressor.compressToJpeg(iconBmp, true);


		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// flag is 0 or 1, as passed down from shareAlbum.
		req.scene = flag;

		wxApi.sendReq(req);

	}

	/**
	 * Returns type followed by the current time in milliseconds, or just the time when type is
	 * null.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	/**
	 * Stores the album even when it is null; a null album leaves every view unchanged.
	 */
	public void bindAlbum(AlbumBean album) {

		this.album = album;
		
		if (album != null) {
			StringBuilder sys_msg = new StringBuilder();
			// If the album was never edited (UpdateTime empty or equal to CreateTime), the text is
			// the created date · level. Otherwise it is the created date alone, followed by a
			// second line with the edited date · level. With CreateTime null, both blocks are
			// skipped and the text is empty.
			if (album.CreateTime != null) {
				if (StringUtils.isEmpty(album.UpdateTime) || album.UpdateTime.equals(album.CreateTime)) {
					sys_msg.append("创建于");
					sys_msg.append(TimeFormatUtils.formatChineseDate(album.CreateTime));
					sys_msg.append("·");
					String msgLevel = LevelUtils.getLevelName(String.valueOf(album.Level));
					sys_msg.append(msgLevel);
				}else{
					sys_msg.append("创建于");
					sys_msg.append(TimeFormatUtils.formatChineseDate(album.CreateTime));
				}
			}
			if (!StringUtils.isEmpty(album.UpdateTime) && !StringUtils.isEmpty(album.CreateTime) && !album.UpdateTime.equals(album.CreateTime)) {
				sys_msg.append("\n编辑于");
				sys_msg.append(TimeFormatUtils.formatChineseDate(album.UpdateTime));
				sys_msg.append("·");
				String msgLevel = LevelUtils.getLevelName(String.valueOf(album.Level));
				sys_msg.append(msgLevel);
			}
			tv_date_private.setText(sys_msg.toString());
			tv_name.setText(album.Title != null ? album.Title : "");
			tv_content_detail.setText(album.Remark);
			tv_count_photos.setText(album.Total + "张");
			tv_reads.setText(String.valueOf(album.ViewCount));
			tv_points.setText(String.valueOf(album.LikeCount));
			tv_replys.setText(String.valueOf(album.CommentCount));
			// The class name is added in parentheses after the creator only when it is non-empty.
			if (!StringUtils.isEmpty(album.ClassName)) {
				tv_date.setText(album.CreateUser + "(" + (album.ClassName != null ? album.ClassName : "-") + ")");
			}else{
				tv_date.setText(album.CreateUser);
			}
		}
	}

	/**
	 * Codes 20017, 20018 and 20019 each raise the like, comment or share counter by one and copy
	 * the new value to the presenter; other codes are ignored. A like event also replaces the
	 * optimistic count from onPointClick with the stored one, so a stored 7 becomes 8. Delivery is
	 * on the main thread, so the TextViews are set directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
		if(event.getMessage()==20017) {
			album.LikeCount =  ++album.LikeCount;
			presenter.setLikeCount(album.LikeCount);
			album.Pointed = true;
			tv_points.setText(String.valueOf(album.LikeCount));
		}else if(event.getMessage()==20018){
			album.CommentCount = ++album.CommentCount;
			presenter.setCommentCount(album.CommentCount);
			tv_replys.setText(String.valueOf(album.CommentCount));
		}else if(event.getMessage()==20019){
			album.ShareTimes = ++album.ShareTimes;
			presenter.setShareCount(album.ShareTimes);
		}
	}

	/**
	 * A "deleted" event lowers Total by one, refreshes the count label and removes the item at the
	 * event's position through the presenter.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEventPhotos event) {
		if (event.getMessage().equals("deleted")) {
			album.Total--;
			tv_count_photos.setText(album.Total + "张");
			presenter.removeItem(event.getPos());
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guarded so the call is skipped when the activity is not registered.
		if(EventBus.getDefault().isRegistered(this)) {//加上判断
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning false without calling super keeps the activity open and only leaves select
			// mode.
			if(inSelectMode){
				exitSelectMode();
				return false;
			}
			return super.onKeyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tags crash reports raised while this screen is in front with a fixed scene id.
		CrashReport.setUserSceneTag(this, 160646);
	}
}
