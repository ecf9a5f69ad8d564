/*
 * Shows the detail screen for a school announcement, a class notice or a type-22 notice, loaded by
 * id either from a push JSON payload or from intent extras. initData picks the id and noticeType,
 * loadNotice fetches the record on an IO thread, and handleNoticeResponse either hands a record
 * with a Uri to WebViewActivity or parses its Content and calls showNoticeDetail to render text
 * items, images, confirmation buttons and background music. Read and signature confirmations go
 * through confirmRead and confirmSign; each stores its request in the shared subscription field
 * and reloads the notice on success. Sharing sends a webpage link to WeChat or posts text messages
 * to chat groups picked in ChatForwardMemberActivity. The lifecycle callbacks pause, resume and
 * stop the looping music and its spinning icon.
 */
package com.syderio.mybaby.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mailbox.MailboxManager;
import com.syderio.mailbox.ui.activity.MailboxChatActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.ChatGroupListBean;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageItemBean;
import com.syderio.mybaby.model.data.MessageRecord;
import com.syderio.mybaby.model.response.CustomResponse;
import com.syderio.mybaby.model.response.GetNoticeResponse;
import com.syderio.mybaby.ui.adapter.MessageDetailItemAdapter;
import com.syderio.mybaby.ui.adapter.NoticeDetailImageAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.util.AudioPlayer;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.util.ImageCompressor;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.util.StorageUtils;
import com.syderio.mybaby.util.VodUploadUtil;
import com.syderio.mybaby.widget.GridSpacingItemNotBothDecoration;
import com.syderio.mybaby.widget.MaskPopupWindow;
import com.syderio.mybaby.widget.SignatureDialog;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.example.zhouwei.library.CustomPopWindow;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校园公告 班级通知通用详情
 */
public class NoticeDetailMainActivity extends BaseActivity implements OnVideoViewStateChangeListener {
    /**
     * Set only from the "title" extra; sendWebpageToWeChat uses it as the shared title, and the
     * loaded record does not change it.
     */
    private String noticeTitle;
    /**
     * noticeContent and posterImg start from the extras and are overwritten by
     * handleNoticeResponse; noticeContent feeds the share description and the type-22 fallback
     * text, posterImg the share thumbnail. noticeId comes only from the extras, and the share and
     * forward URLs read it.
     */
    private String noticeContent, posterImg, fromUser, imgs, sendTime, msgId, creator, noticeId;
    /**
     * Array copy of record.ImgPaths, built only for type 22 and handed to
     * NoticeDetailImageAdapter.
     */
    private String[] imgPaths;
    /** The push payload (JSON with id and type) when a push notification opened this screen. */
    private String pushData;
    /**
     * position and tabIndex are echoed back in MessageEvent 20037 and in the WebViewActivity
     * extras so the list that opened this screen can update the right row; noticeType (1, 2 or 22)
     * selects the request type and the rendering branch.
     */
    private int position, msgType, msgType2, conType, noticeType, tabIndex;
    private MessageDetailItemAdapter messageAdapter;
    private NoticeDetailImageAdapter imageAdapter;
    /**
     * isSendNotice marks a preview opened right after sending: initData stops before wiring
     * sharing or loading. isLocalFile means posterImg is a file path rather than a server path.
     */
    private boolean isSendNotice = false, isLocalFile = false;
    private String uri, approveUserId, approveUserName;
    /**
     * Bottom share sheet, created once by initMorePopup; it stays null until the first notice has
     * been rendered, which is why every toggle checks it for null.
     */
    private MaskPopupWindow morePopup;
    private View morePopupView;
    private IWXAPI wxApi;
    /**
     * Holds the latest request only: loadNotice, confirmRead and confirmSign each overwrite it,
     * and every loading-dialog cancel unsubscribes whatever is stored here at that moment.
     */
    public Subscription subscription;
    /**
     * First taken from the "data" extra and replaced by the loaded response; the confirm, sign and
     * view-signature handlers read NoticeId, IsConfirm and ConfirmImg from it.
     */
    public MessageRecord record;
    private SignatureDialog signatureDialog;
    private SignatureDialog.Builder signatureBuilder;
    /**
     * Written by onSignSubmitClick before upload; onReadConfirmClick also sends this path,
     * creating an empty file there when none exists.
     */
    private String signPath = StorageUtils.getImageDir() + "my_sign.jpg";//签名图片本地路径
    private boolean isBanner = false;
    private AudioPlayer player;
    /**
     * True only while the current record has a MusicPath; onMusicClick uses it together with
     * player to decide whether a tap does anything.
     */
    boolean hasMusic = false;//是否有音乐
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.rl_toolBar_more)
    LinearLayout rl_toolBar_more;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_school_name)
    TextView tv_school_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_sign)
    ImageView iv_sign;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.ll_target)
    LinearLayout ll_target;
    @BindView(R.id.tv_target)
    TextView tv_target;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_status_reason)
    TextView tv_status_reason;
    @BindView(R.id.tv_send_time)
    TextView tv_send_time;
    @BindView(R.id.tv_approve)
    TextView tv_approve;
    @BindView(R.id.iv_music)
    ImageView iv_music;
    @BindView(R.id.tv_type2)
    TextView tv_type2;

    @BindView(R.id.rl_content)
    LinearLayout rl_content;
    @BindView(R.id.view_line2)
    ImageView view_line_;
    /**
     * Read from the "photos" extra with an unchecked cast, so it may be null.
     */
    private List<LocalMedia> photos = new ArrayList<>();
    /**
     * Parsed from record Content as a JSON list; it becomes empty when parsing throws, and feeds
     * both the item adapter and the type-22 text.
     */
    private ArrayList<MessageItemBean> contentItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail_new;
    }

    @Override
    protected com.syderio.mybaby.ui.base.BasePresenter createPresenter() {
        // No presenter is used; all requests go straight through ApiManager from this class.
        return null;
    }

    private CustomPopWindow optionPopup = null;

    /**
     * Rebuilt on every showNoticeDetail call; only the cancel row stays visible, and tapping it
     * closes this popup and toggles the share sheet.
     */
    private void initOptionPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_zwp_test_popup, null);


        LinearLayout ll_cancel = contentView.findViewById(R.id.ll_cancel);
        LinearLayout ll_folder = contentView.findViewById(R.id.ll_folder);
        LinearLayout ll_showCancel = contentView.findViewById(R.id.ll_delete);
        View view_line_ = contentView.findViewById(R.id.view_line);
        View view_line2_ = contentView.findViewById(R.id.view_line2_);
        ll_showCancel.setVisibility(View.GONE);
        ll_folder.setVisibility(View.GONE);
        view_line_.setVisibility(View.GONE);
        view_line2_.setVisibility(View.GONE);
        ll_cancel.setOnClickListener(v -> onShareOptionClick(v));
        //创建popWindow
        optionPopup = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
    }

    /**
     * Dismisses this small popup first, then opens the share sheet at the bottom of rl_content or
     * closes it when already open.
     */
    private void onShareOptionClick(View view) {
        optionPopup.dissmiss();

        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        } else {
            if (morePopup != null) {
                morePopup.showAtLocation(rl_content, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Wires the share sheet rows: the copy row shares to a WeChat chat, the forward row to the
     * WeChat timeline, quick forward opens the chat member picker, and the delete row is hidden.
     */
    private void initMorePopupView(View view) {
        view.findViewById(R.id.ll_copy).setOnClickListener(v -> onShareSessionClick(v));
        view.findViewById(R.id.ll_forward).setOnClickListener(v -> onShareTimelineClick(v));

        view.findViewById(R.id.ll_quick_forward).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_quick_forward).setOnClickListener(v -> onQuickForwardClick(v));

        view.findViewById(R.id.ll_quick_forward).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ll_delete).setVisibility(View.GONE);
        view.findViewById(R.id.ll_back).setOnClickListener(v -> onMoreCancelClick(v));
    }

    private void onShareSessionClick(View view) {
        //分享给微信好友
        morePopup.dismiss();
        // The value becomes req.scene in sendWebpageToWeChat; in the WeChat SDK 0 is the chat
        // session scene.
        share(0);
    }

    private void onShareTimelineClick(View view) {
        morePopup.dismiss();
        // Scene 1 is the WeChat SDK's timeline scene.
        share(1);
    }

    private void onQuickForwardClick(View view) {
        morePopup.dismiss();

        // onActivityResult handles 9527 only when the result code is also 9527 and data is
        // present.
        startActivityForResult(new Intent(this, ChatForwardMemberActivity.class), 9527);
    }

    private void onMoreCancelClick(View view) {
        morePopup.dismiss();
    }

    /**
     * Toggles the share sheet; before the first notice is rendered morePopup is null and the tap
     * does nothing.
     */
    private void onToolbarShareClick(View view) {
        //弹出更多
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        } else {
            if (morePopup != null) {
                morePopup.showAtLocation(rl_content, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Same toggle as the toolbar share action, bound to the "more" area of the toolbar.
     */
    private void onToolbarMoreClick(View view) {
        //弹出更多
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        } else {
            if (morePopup != null) {
                morePopup.showAtLocation(rl_content, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * 跳到聊天
     */
    private void goToChat(ArrayList lastList, View view) {
        // Closes the success dialog before navigating.
        dismissDialog();
        // The caller has already returned on an empty list, so get(0) is reached only with exactly
        // one group; with two or more the group list screen opens instead of a single chat.
        if (lastList.size() > 1) {
            openActivity(ChatGroupListActivity.class);
        } else {
            ChatGroupListBean item = (ChatGroupListBean) lastList.get(0);
            Intent intent = new Intent(NoticeDetailMainActivity.this, MailboxChatActivity.class);
            intent.putExtra("group_id", item.getGroupId());
            intent.putExtra("group_name", item.getGroupName());
            startActivity(intent);
        }
    }

    private void onShareDialogCancel(View view) {
        dismissDialog();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void initData() {
        // A push payload takes priority over intent extras. noticeType is set here, before
        // loadNotice reads it for the request: types 1 and 22 keep their own value, any other
        // "type" the payload carries becomes 2. A malformed payload leaves the screen without a load.
        this.pushData = getIntent() == null ? null : getIntent().getStringExtra("pushData");
        if (!StringUtils.isEmpty(this.pushData)) {
            try {
                JSONObject object = new JSONObject(this.pushData);
                // getString and getInt throw JSONException when id or type is missing or mistyped;
                // the empty catch then leaves the screen with no request and no loading dialog.
                String id = object.getString("id");
                int type = object.getInt("type");
                // Example: a payload type of 5 gives noticeType 2, yet no toolbar title is set
                // here because only types 1, 2 and 22 set one; showNoticeDetail later sets the
                // class-notice title for 2.
                noticeType = (type == 1 || type == 22) ? type : 2;
                if (type == 1) {
                    setToolbarTitle("校园公告");
                } else if (type == 2) {
                    setToolbarTitle("班级通知");
                } else if (type == 22) {
                    setToolbarTitle("葱米亲亲");
                    tv_name.setText("葱米亲亲");
                    tv_school_name.setVisibility(View.GONE);
                }
                // The payload id goes straight to loadNotice; the noticeId field is not assigned
                // on this path.
                loadNotice(id);
            } catch (JSONException e) {
            }
        } else {
            // Without an intent or extras the method returns before any view is filled or any
            // request is made.
            if (getIntent() == null) {
                return;
            }

            Bundle bundle = getIntent().getExtras();

            if (bundle == null) {
                return;
            }
            noticeTitle = bundle.getString("title");
            fromUser = bundle.getString("FromUser");
            noticeContent = bundle.getString("content");
            posterImg = bundle.getString("posterImg");//接收海报
            isSendNotice = bundle.getBoolean("sendNotice");//判断是否发送公告过来的
            isLocalFile = bundle.getBoolean("local_file");//海报是否为本地文件
            uri = bundle.getString("uri");
            imgs = bundle.getString("Imgs");
            msgType = bundle.getInt("type");
            msgType2 = bundle.getInt("type2");
            conType = bundle.getInt("conType");
            sendTime = bundle.getString("time");
            msgId = bundle.getString("msgId");
            noticeId = bundle.getString("noticeId");
            creator = bundle.getString("Creator");
            approveUserId = bundle.getString("approveUserId");
            approveUserName = bundle.getString("approveUserName");
            position = bundle.getInt("pos");
            tabIndex = bundle.getInt("tab_index");
            // "type_notice" is the value later sent to getNotice and used to pick the rendering
            // branch; "type" and "type2" are stored separately in msgType and msgType2.
            noticeType = bundle.getInt("type_notice");
            // Unchecked cast of a Serializable extra; the result is null when the extra is absent.
            photos = (List<LocalMedia>) bundle.getSerializable("photos");
            isBanner = getIntent().getBooleanExtra("isBanner", false);

            tv_title.setText(noticeTitle == null ? "" : noticeTitle);

            //初始化公告详情数据
            record = (MessageRecord) bundle.getSerializable("data");
            // Without a sent time, today's date is shown in year-month-day form until the loaded
            // record supplies CreateTime.
            if (StringUtils.isEmpty(sendTime)) {
                String your_format = "yyyy年MM月dd日";
                SimpleDateFormat sdf = new SimpleDateFormat(your_format);
                tv_send_time.setText(TimeUtils.getNowString(sdf));
            } else {
                tv_send_time.setText(sendTime);
            }

            //设置背景
            if (!StringUtils.isEmpty(posterImg) && !isLocalFile) {
                // A server path is turned into a URL by buildImageUrl, while a local poster is
                // loaded from the file, both with the same placeholder.
                GlideUtils.getInstance().loadImageWithOptions(this, GlideUtils.buildImageUrl(posterImg, 0), 0, 0, iv_bg, R.mipmap.default_img_handle_notice);
            } else if (!StringUtils.isEmpty(posterImg) && isLocalFile) {
                GlideUtils.getInstance().loadImageWithOptions(this, new File(posterImg), 0, 0, iv_bg, R.mipmap.default_img_handle_notice);
            }

            //如果是发送公告过来查看的，则不设置分享按钮，也不请求详情
            if (isSendNotice) {
                // Returning here leaves wxApi unset, the toolbar actions unbound and no request
                // issued, so the preview shows only the extras.
                return;
            }
            //创建微信API实例
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            // 设置右边微信按钮的图标资源
            setRightIcon(R.mipmap.ic_forward_share, 20, 20);
            // The toolbar share icon and the "more" area both toggle the same share sheet.
            setToolbarRightAction(true, v -> onToolbarShareClick(v));
            rl_toolBar_more.setOnClickListener(v -> onToolbarMoreClick(v));
            // Loads by the noticeId extra; the response replaces record and re-renders the page.
            loadNotice(noticeId);
        }
    }

    @Override
    public void initView() {
        // One item per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Spacing decoration set once here, while showNoticeDetail swaps adapters depending on
        // noticeType.
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(1, 0, true, false));
    }

    /**
     * Force-update code from the sign confirmation: clears the session, opens login and closes
     * this screen.
     */
    private void onSignConfirmForceUpdate(View view) {
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * s is the notice id passed to confirmSign, reused to reload after success. Code 200 confirms,
     * 10010 and 10011 ask for login again, 10020 forces re-login, and any other code shows a toast
     * built from the server message or a network-error string.
     */
    private void handleSignConfirmResponse(String s, CustomResponse CustomResponse) {
        int code = CustomResponse.code;
        hideLoading();
        if (code == 200) {
            showToast("确认成功");
            //更新确认状态
            EventBus.getDefault().post(new MessageEvent(20037, tabIndex, position, 1));
            // The local flag is set before the reload, and the reloaded record replaces it and
            // redraws the button in its confirmed state.
            record.IsConfirm = 1;
            loadNotice(s);
        } else if (code == 10011 || code == 10010) {
            showOneButtonDialog(ResourceUtils.getString(R.string.main_never_login), "确定", true, v -> {
                onSignConfirmLoginExpired(v);
            });
        } else if (code == 10020) {
            String err = ResourceUtils.getString(R.string.main_force_update);
            showOneButtonDialog(err, "确定", true, v -> {
                onSignConfirmForceUpdate(v);
            });
        } else {
            // Example: code 500 with a null msg shows the formatted network-error string for code
            // 500.
            showToast(ErrorMessages.formatErrorMessage(CustomResponse.code, CustomResponse.msg == null ? ResourceUtils.getString(R.string.main_wrong_network2) : CustomResponse.msg));
        }
    }

    private void onConfirmForceUpdate(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * Same flow as handleSignConfirmResponse but for the plain read confirmation; success posts
     * MessageEvent 20037 with tabIndex, position and 1 so the list can mark the row confirmed.
     */
    private void handleConfirmResponse(String s, CustomResponse CustomResponse) {
        int code = CustomResponse.code;
        hideLoading();
        if (code == 200) {
            showToast("确认成功");
            //更新确认状态
            EventBus.getDefault().post(new MessageEvent(20037, tabIndex, position, 1));
            record.IsConfirm = 1;
            loadNotice(s);
        } else if (code == 10011 || code == 10010) {
            hideLoading();
            showOneButtonDialog(ResourceUtils.getString(R.string.main_never_login), "确定", true, v -> {
                onConfirmLoginExpired(v);
            });
        } else if (code == 10020) {
            String err = ResourceUtils.getString(R.string.main_force_update);
            showOneButtonDialog(err, "确定", true, v -> {
                onConfirmForceUpdate(v);
            });
        } else {
            hideLoading();
            showToast(ErrorMessages.formatErrorMessage(CustomResponse.code, CustomResponse.msg == null ? ResourceUtils.getString(R.string.main_wrong_network2) : CustomResponse.msg));
        }
    }

    private void onNoticeLoginExpired(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void onConfirmLoginExpired(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * On 200 with data, a record with a Uri is handed to WebViewActivity and this screen finishes;
     * otherwise Content is parsed into contentItems and the page is rendered. Login and
     * force-update codes end the session; other codes show a toast.
     */
    private void handleNoticeResponse(GetNoticeResponse resp) {
        int code = resp.code;
        hideLoading();
        if (code == 200) {
            record = resp.data;
            if (record == null) {
                // A success response without data only hides the loading dialog, and nothing is
                // rendered.
                return;
            }
            if (!StringUtils.isEmpty(record.Uri)) {
                Intent intent = new Intent(this, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", record.Uri);
                // Any noticeType other than 1, including 22, gets the class-notice title.
                bundle.putString("title", noticeType == 1 ? "校园通知" : "班级通知");
                bundle.putString("title2", record.TITLE);
                bundle.putString("posterImg", record.ImgUrl);
                bundle.putString("msgId", record.MESSAGE_ID);
                bundle.putString("noticeId", record.NoticeId);
                bundle.putString("FromUserId", record.FromUserId);
                bundle.putInt("type_notice", noticeType);
                bundle.putInt("ApprovalStatus", record.ApprovalStatus);
                bundle.putString("content", record.CONTENT);
                bundle.putInt("pos", position);
                bundle.putInt("tab_index", tabIndex);
                bundle.putSerializable("data", record);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing means going back from the web page skips this screen.
                finish();
            } else {
                //解析通知内容
                String content = resp.data.Content;
                // Gson returns null for a null Content, leaving contentItems null; the type-22
                // branch checks for that, and a parse exception resets it to an empty list.
                try {
                    Type type = new TypeToken<ArrayList<MessageItemBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    contentItems = gson.fromJson(content, type);
                } catch (Exception e) {
                    contentItems = new ArrayList<>();
                }
                noticeContent = record.Content;

                // Type 22 takes its poster from CoverImgPath, the others from PosterImg; posterImg
                // then drives the share thumbnail.
                if (noticeType == 22) {
                    posterImg = record.CoverImgPath;
                } else {
                    posterImg = record.PosterImg;
                }
                // Called only after record has been checked non-null.
                showNoticeDetail();
            }
        } else if (code == 10011 || code == 10010) {
            hideLoading();
            showOneButtonDialog(ResourceUtils.getString(R.string.main_never_login), "确定", true, v -> {
                onNoticeLoginExpired(v);
            });
        } else if (code == 10020) {
            String err = ResourceUtils.getString(R.string.main_force_update);
            showOneButtonDialog(err, "确定", true, v -> {
                onNoticeForceUpdate(v);
            });
        } else {
            hideLoading();
            showToast(ErrorMessages.formatErrorMessage(resp.code, resp.msg == null ? ResourceUtils.getString(R.string.main_wrong_network2) : resp.msg));
        }
    }

    private void onNoticeForceUpdate(View view) {
        hideLoading();
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    private void onSignConfirmLoginExpired(View view) {
        BaseApp.clearUserSession();
        openActivity(LoginActivityNew.class);
        finish();
    }

    /**
     * Renders record into the views; it must run after record is set, since it reads record fields
     * directly.
     */
    public void showNoticeDetail() {
        //背景音乐
        if (record != null && !StringUtils.isEmpty(record.MusicPath)) {
            // Reuses an existing player, so a reload after confirmation does not create a second
            // one; the URL is reset and looping turned on each time.
            if (player == null) {
                player = new AudioPlayer();
            }
            iv_music.setOnClickListener(v -> {
                onMusicClick(v);
            });
            hasMusic = true;
            iv_music.setVisibility(View.VISIBLE);
            player.setUrl(GlideUtils.buildImageUrl(record.MusicPath, 0));
            player.setLooping(true);
            // When the activity is paused, playback waits for onResume, which resumes the existing
            // player and starts the icon spin.
            if (isForeground) {
                player.play();
                startMusicAnimation();
            }
        } else {
            iv_music.setVisibility(View.GONE);
            hasMusic = false;
            stopMusicAnimation();
        }
        // Type 22 later hides this view.
        tv_school_name.setText(record.SchoolName);
        tv_title.setText(record.Title == null ? "" : record.Title);
        // Same today's-date fallback as in initData, now driven by the record's CreateTime.
        if (StringUtils.isEmpty(record.CreateTime)) {
            String your_format = "yyyy年MM月dd日";
            SimpleDateFormat sdf = new SimpleDateFormat(your_format);

            tv_send_time.setText(TimeUtils.getNowString(sdf));
        } else {
            tv_send_time.setText(record.CreateTime);
        }
        //海报为本地文件时不再加载网络海报
        if (!StringUtils.isEmpty(record.PosterImg) && !isLocalFile) {
            // The background always reloads from record.PosterImg unless the poster is local, even
            // for type 22 where posterImg holds CoverImgPath.
            GlideUtils.getInstance().loadImageWithOptions(this, GlideUtils.buildImageUrl(record.PosterImg, 0), 0, 0, iv_bg, R.mipmap.default_img_handle_notice);
        }
        // initOptionPopup runs on every render, while initMorePopup builds the share sheet only
        // once.
        initOptionPopup();
        initMorePopup();
        //显示公告内容
        if (noticeType == 1 || noticeType == 2) {
            // Type 1 gets the campus announcement title, type 2 the class notice title.
            if (noticeType == 1) {
                setToolbarTitle(getResources().getString(R.string.xygg));
            } else {
                setToolbarTitle(getResources().getString(R.string.banjitongzhi));
            }
            tv_name.setText(fromUser == null ? "" : fromUser);
            //如果有用户名字，则只显示字
            if (!StringUtils.isEmpty(record.UserName)) {
                // A non-empty record UserName replaces the sender name from the extras.
                tv_name.setText(record.UserName);
            }

            //公告类型
            if (record.ConfirmType != 0) {
                //公告提示类型：0 无提示 1:签确认 2:签名确认
                if (record.IsConfirm == 0) {
                    // With IsConfirm 0 the button is actionable; any other value shows the
                    // confirmed state: type 1 gets a disabled button with the second background,
                    // type 2 a "view signature" button.
                    if (record.ConfirmType == 1) {
                        btnSubmit.setVisibility(View.VISIBLE);
                        btnSubmit.setText("我已阅读通知");
                        btnSubmit.setBackgroundResource(R.mipmap.bg_little_block_yellow);
                        btnSubmit.setEnabled(true);
                        btnSubmit.setOnClickListener(view -> onReadConfirmClick(view));
                    } else if (record.ConfirmType == 2) {
                        // A fresh signature dialog is built on each render; its confirm, cancel
                        // and rewrite buttons go to onSignSubmitClick, onSignCancelClick and
                        // onSignClearClick.
                        signatureBuilder = new SignatureDialog.Builder(this);
                        signatureDialog = signatureBuilder.create(
                                //签名确定按钮点击事件
                                view -> onSignSubmitClick(view),
                                //签名取消按钮点击事件
                                view -> onSignCancelClick(view),
                                //签名重写按钮点击事件
                                view -> onSignClearClick(view));
                        btnSubmit.setVisibility(View.VISIBLE);
                        btnSubmit.setText("签名确认");
                        btnSubmit.setBackgroundResource(R.mipmap.bg_little_block_yellow);
                        btnSubmit.setEnabled(true);
                        btnSubmit.setOnClickListener(view -> showSignDialog(view));
                    }
                } else {
                    // Confirmed state; the listener is cleared as well as disabling the button.
                    if (record.ConfirmType == 1) {
                        btnSubmit.setVisibility(View.VISIBLE);
                        btnSubmit.setText("我已阅读通知");
                        btnSubmit.setBackgroundResource(R.mipmap.bg_little_block_yellow2);
                        btnSubmit.setEnabled(false);
                        btnSubmit.setOnClickListener(null);
                    } else if (record.ConfirmType == 2) {
                        btnSubmit.setVisibility(View.VISIBLE);
                        btnSubmit.setText("查看签名");
                        btnSubmit.setBackgroundResource(R.mipmap.bg_little_block_yellow);
                        btnSubmit.setEnabled(true);
                        btnSubmit.setOnClickListener(view -> onViewSignClick(view));
                    }
                }
            }
            // The adapter receives this activity and the preview flag; onDestroy releases its
            // video players.
            messageAdapter = new MessageDetailItemAdapter(contentItems, isSendNotice, this);
            recyclerView.setAdapter(messageAdapter);
        } else if (noticeType == 22) {
            // Type 22 shows an image grid plus a single text block instead of the item list.
            setToolbarTitle(getResources().getString(R.string.main_mylife));
            tv_name.setText("葱米亲亲");
            // Without images, no adapter is set and the list stays empty.
            if (record.ImgPaths != null && record.ImgPaths.size() > 0) {
                // Copies the list element by element into a String array for the image adapter.
                imgPaths = new String[record.ImgPaths.size()];
                for (int i = 0; i < record.ImgPaths.size(); i++) {
                    imgPaths[i] = record.ImgPaths.get(i);
                }

                imageAdapter = new NoticeDetailImageAdapter(this, imgPaths, new ArrayList<>(), false);
                recyclerView.setAdapter(imageAdapter);
            }

            // Shows the first parsed item's Text, or the raw content when parsing gave null or an
            // empty list.
            tv_content.setText(contentItems != null && contentItems.size() > 0 ? contentItems.get(0).Text : noticeContent);
            tv_school_name.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化底部分享弹窗
     */
    public void initMorePopup() {
        // Built once per activity; later calls keep the same sheet and its listeners.
        if (morePopup == null) {
            morePopupView = LayoutInflater.from(this).inflate(R.layout.activity_cook_book_show_dl_2, null);
            initMorePopupView(morePopupView);
            morePopup = new MaskPopupWindow(morePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopup.setFocusable(true);
            // The background drawable is set before showing; on older platform versions a
            // PopupWindow needs one to be dismissed by outside touches.
            morePopup.setBackgroundDrawable(new BitmapDrawable());
            morePopup.setAnimationStyle(R.style.cook_book_show_dl_res);
            morePopup.setMaskAnimationStyle(-1);
            // Semi-transparent black mask behind the sheet.
            morePopup.setMaskColor(Color.parseColor("#a0000000"));
            morePopup.clearAnchors();
            // The mask is anchored below mAppBar.
            morePopup.setTopAnchor(mAppBar);
        }
    }

    /**
     * 重写签名事件
     *
     * @param view
     */
    private void onSignClearClick(View view) {
        // Clears the drawn strokes; the dialog stays open.
        signatureBuilder.clear();
    }

    /**
     * 提交签名图片到学校后台
     *
     * @param view
     */
    private void onSignSubmitClick(View view) {
        // With nothing drawn, the dialog closes and a toast is shown; no file is written and no
        // upload starts.
        if (signatureBuilder.getSignBitmap() == null) {
            signatureDialog.dismiss();
            showToast("签名不能为空");
            return;
        }

        //签名图片写入本地缓存中
        StorageUtils.saveBitmap(signatureBuilder.getSignBitmap(), signPath);
        // The bitmap has already been saved to signPath, which the upload reads.
        signatureDialog.dismiss();
        // Cancelling this dialog unsubscribes whatever request is stored in subscription; the
        // upload itself is not tied to it.
        showLoading(ResourceUtils.getString(R.string.main_loading_string), (dialog) -> {
            onSignUploadLoadingCancel(dialog);
        });

        //  上传图片
        VodUploadUtil.uploadImage(signPath, new VodUploadUtil.VodUploadListener() {
            // Upload callbacks may arrive off the main thread, so success and failure hop to it
            // before touching views.
            @Override
            public void onProgress(long current, long max) {

            }

            @Override
            public void onSucceed(String imageUrl) {
                // The uploaded image URL goes on to confirmSign together with the record's
                // NoticeId.
                BaseApp.runOnMainThread(() -> handleUploadSuccess(imageUrl));
            }

            @Override
            public void onFailed(int status) {
                BaseApp.runOnMainThread(() -> handleUploadFailure());
            }

            @Override
            public void onFinished(String imageUrl) {

            }

            private void handleUploadSuccess(String imageUrl) {
                hideLoading();
                // confirmSign shows its own loading dialog and stores its request in subscription.
                confirmSign(record.NoticeId, imageUrl);
            }

            private void handleUploadFailure() {
                hideLoading();
                showToast("签名上传失败，请重试");
            }
        });

    }

    private void onSignUploadLoadingCancel(LoadingDialog dialog) {
        // Unsubscribes whatever request is currently stored.
        subscription.unsubscribe();
    }

    private void onSignCancelClick(View view) {
        signatureDialog.dismiss();
    }

    private void showSignDialog(View view) {
        signatureDialog.show();
    }

    private void onReadConfirmClick(View view) {
        //我已阅读通知
        File file = new File(signPath);
        // The read confirmation always sends the signPath file as its one image; an empty file is
        // created when none exists, and an earlier saved signature there is sent as is.
        if (!file.exists()) {
            try {
                // A failed create is only logged, and the request still goes out.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A single LocalMedia wraps the path, with path and real path set to the same value.
        ArrayList<LocalMedia> paths = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(signPath);
        localMedia.setRealPath(signPath);
        paths.add(localMedia);

        // Uses the loaded record's NoticeId, not the noticeId field.
        confirmRead(record.NoticeId, paths);
    }

    private void onViewSignClick(View view) {
        // With no stored confirmation image, the tap does nothing.
        if (StringUtils.isEmpty(record.ConfirmImg)) {
            return;
        }
        iv_sign.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.GONE);
        // The signature image replaces the button in the layout.
        GlideUtils.getInstance().loadImageWithOptions(NoticeDetailMainActivity.this, GlideUtils.buildImageUrl(record.ConfirmImg, 0), 2, 0, iv_sign, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code OK with request 1000 closes this screen.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            finish();
        } else if (requestCode == 9527 && resultCode == 9527 && null != data) {
            ArrayList lastList = (ArrayList) data.getSerializableExtra("data");
            if (lastList == null || lastList.size() == 0)
                return;
            Iterator iterator = lastList.iterator();
            while (iterator.hasNext()) {
                ChatGroupListBean item = (ChatGroupListBean) iterator.next();
                String groupId = item.getGroupId();
                // Example: noticeId "42" and stored schoolId "7" give webBaseUrl followed by
                // "mobileWeb/notice.html?id=42&schoolId=7&Share=", with an empty Share value.
                String url = AppConstants.webBaseUrl + "mobileWeb/notice.html?" +
                        "id=" + noticeId + "&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=";
                MailboxManager.getInstance().sendTextMessage(groupId, "校园通知\n请查看新的通知\n" + url);
            }

            // The "go" button passes the same list to goToChat, which picks a single chat or the
            // group list.
            showTwoButtonDialog("分享成功,前往聊聊查看吗？", "前往", "取消", view -> {
                goToChat(lastList, view);
            }, (View view) -> {
                onShareDialogCancel(view);
            });
        }

    }

    /**
     * Current spin animation, or null when stopped; each start replaces it.
     */
    private RotateAnimation musicAnimation;

    /**
     * The thumbnail is decoded on a new thread, and sending then hops back to the main thread.
     */
    public void share(int type) {
        new Thread(() -> loadThumbAndShare(type)).start();
    }

    private void shareToWeChat(int flag, Bitmap thumb) {
        // Any exception while building or sending the request is printed and dropped, so a failed
        // share shows nothing to the user.
        try {
            String url = AppConstants.webBaseUrl + "mobileWeb/notice.html?" +
                    "id=" + noticeId + "&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=";
            sendWebpageToWeChat(url, flag, thumb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the poster from its built URL, or passes null when there is no poster so a bundled
     * icon is used.
     */
    private void loadThumbAndShare(int flag) {
        Bitmap thumb;
        if (!StringUtils.isEmpty(posterImg)) {
            thumb = ResourceUtils.decodeBitmap(GlideUtils.buildImageUrl(posterImg, 0));
        } else {
            thumb = null;
        }
        // The bitmap is captured by the lambda and sent from the main thread.
        BaseApp.runOnMainThread(() -> shareToWeChat(flag, thumb));
    }

    /**
     * Builds a WeChat webpage message with title, description and a JPEG thumbnail, then sends it
     * to the given scene.
     */
    private void sendWebpageToWeChat(String url, int flag, Bitmap thumb) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        //获取文章标题
        String title = noticeTitle;
        // The title comes from noticeTitle, so a screen opened from a push payload shares with no
        // title.
        msg.title = title;
        //描述
        if (!StringUtils.isEmpty(noticeContent)) {
            // Valid JSON is parsed as a list of items and the first non-empty Text is used; a
            // parse failure or non-JSON content uses the raw content instead. Both are cut to 60
            // characters: a 100-character text keeps its first 60. A list with no text leaves the
            // description unset.
            if (CommonUtils.isValidJson(noticeContent)) {
                try {
                    Type type = new TypeToken<ArrayList<MessageItemBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ArrayList<MessageItemBean> data;
                    data = gson.fromJson(noticeContent, type);
                    if (data != null && data.size() > 0) {
                        for (MessageItemBean item : data) {
                            if (!StringUtils.isEmpty(item.Text)) {
                                msg.description = item.Text.length() > 60 ? item.Text.substring(0, 60) : item.Text;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    msg.description = noticeContent.length() > 60 ? noticeContent.substring(0, 60) : noticeContent;
                }
            } else {
                msg.description = noticeContent.length() > 60 ? noticeContent.substring(0, 60) : noticeContent;
            }
        }

        //图片
        Bitmap bmp = null;
        // A bundled icon replaces a missing poster.
        if (thumb != null) {
            // The thumbnail is scaled to 150x150 before compression. The source bitmap is recycled
            // only after the scaled copy exists, and not when it was returned as the thumbnail
            // itself. Without a poster, a bundled icon is used.
            bmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            if (bmp != thumb) {
                thumb.recycle();
            }
        } else {
            bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.thumb_wx);
        }
        // The thumbnail goes to WeChat as compressed JPEG bytes.
        byte[] bytes = ImageCompressor.compressToJpeg(bmp, true);
        msg.thumbData = bytes;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // "webpage" followed by the current time in milliseconds, so each request gets its own
        // transaction id.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // 0 sends to a chat session, 1 to the timeline.
        req.scene = flag;
        wxApi.sendReq(req);
    }

    /**
     * 请求失败处理
     *
     * @param throwable 异常信息
     */
    public void onRequestError(Throwable throwable) {
        // Shared error path for loadNotice, confirmRead and confirmSign: it hides the loading
        // dialog and shows a retry prompt whose button only closes the dialog.
        hideLoading();
        showOneButtonDialog("请求失败，请重试", "确定", true, v -> {
            onRequestFailedConfirm(v);
        });
    }

    private void onRequestFailedConfirm(View view) {
        hideLoading();
        dismissDialog();
    }

    /**
     * 确认已阅读通知
     *
     * @param noticeId ...
     * @param images   ...
     */
    public void confirmRead(String noticeId, ArrayList<LocalMedia> images) {
        // Runs the request on an IO thread and handles the response on the main thread; the
        // handler gets the same noticeId to reload afterwards.
        subscription = ApiManager.getInstance()//
                .confirmNotice(noticeId, images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CustomResponse) -> {
                    handleConfirmResponse(noticeId, CustomResponse);
                }, this::onRequestError);
        // observeOn posts results through the main thread's queue, so the handler's hideLoading
        // runs after this showLoading.
        showLoading(ResourceUtils.getString(R.string.main_loading_string), (dialog) -> {
            onConfirmLoadingCancel(dialog);
        });
    }

    private void onConfirmLoadingCancel(LoadingDialog dialog) {
        // Unsubscribes whatever request is currently stored.
        subscription.unsubscribe();
    }

    /**
     * 提交签名确认
     *
     * @param noticeId  ...
     * @param imgResStr ...
     */
    public void confirmSign(String noticeId, String imgResStr) {
        // Sends the uploaded signature URL rather than a file, through confirmNotice2.
        subscription = ApiManager.getInstance()//
                .confirmNotice2(noticeId, imgResStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CustomResponse) -> {
                    handleSignConfirmResponse(noticeId, CustomResponse);
                }, this::onRequestError);
        showLoading(ResourceUtils.getString(R.string.main_loading_string), (dialog) -> {
            onSignConfirmLoadingCancel(dialog);
        });
    }

    private void onSignConfirmLoadingCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * 获取通知详情
     *
     * @param id 通知id
     */
    public void loadNotice(String id) {
        // noticeType must be set before this call, since it is sent with the id.
        subscription = ApiManager.getInstance()//
                .getNotice(id, noticeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((GetNoticeResponse resp) -> {
                    handleNoticeResponse(resp);
                }, this::onRequestError);
        // Cancelling the loading dialog unsubscribes the request, so no response handler runs.
        showLoading(ResourceUtils.getString(R.string.main_loading_string), (dialog) -> {
            onNoticeLoadingCancel(dialog);
        });
    }

    private void onNoticeLoadingCancel(LoadingDialog dialog) {
        // Unsubscribes whatever request is currently stored.
        subscription.unsubscribe();
    }

    private String buildTransaction(String type) {
        // A null type yields only the millisecond timestamp.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before pausing, so callbacks arriving while in the background do not start
        // playback.
        isForeground = false;
        // The player is paused only when it is actually playing, and the spin stops with it.
        if (player != null && player.isPlaying()) {
            stopMusicAnimation();
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        {
            // Set before the player calls, which in onMusicClick and onPlayStateChanged start
            // playback only while this flag is true.
            isForeground = true;
            // An existing player is resumed and the icon spun on every resume, whether or not it
            // was playing before the pause.
            if (player != null) {
                startMusicAnimation();
                player.resume();
            } else if (record != null && !StringUtils.isEmpty(record.MusicPath)) {
                // 背景音乐
                player = new AudioPlayer();
                // Reached when a record with music exists but no player yet, for example a record
                // from the extras before the load finishes.
                player.setUrl(GlideUtils.buildImageUrl(record.MusicPath, 0));
                player.setLooping(true);
                player.play();
                startMusicAnimation();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stops playback before the animation is cancelled and the adapter's video players are
        // released.
        if (player != null) {
            player.stop();
        }
        stopMusicAnimation();
        // Null when the adapter was never created, as for type 22 or before a load.
        if (messageAdapter != null) {
            // 在Activity中调用，release所有播放器
            messageAdapter.releaseVideos();
        }
        super.onDestroy();
    }

    /**
     * True between onResume and onPause; gates every start of music playback.
     */
    boolean isForeground = false;

    private void onMusicClick(View view) {
        // Without a player and without music, a tap only stops the spin.
        if (player == null && !hasMusic) {
            stopMusicAnimation();
            return;
        }
        // 音频播放器
        if (player != null) {
            // A tap toggles: a playing player is paused, otherwise the spin starts.
            if (player.isPlaying()) {
                stopMusicAnimation();
                player.pause();
            } else {
                startMusicAnimation();
                // In the background only the spin starts; a paused player resumes, and one not yet
                // started plays from the beginning.
                if (isForeground) {
                    if (player.isPaused()) {
                        player.resume();
                    } else {
                        player.play();
                    }
                }
            }
        }
    }

    /**
     * Listener for video playback states: the listed states pause the background music and stop
     * the spin, and any other state resumes it when the activity is in the foreground.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case 1:
            case 2:
            case 3:
            case 5:
                // 暂停音频播放器
                if (player != null) {
                    player.pause();
                    stopMusicAnimation();
                }
                break;
            default:
                if (player != null && isForeground) {
                    player.resume();
                    startMusicAnimation();
                }
                break;
        }
    }

    /**
     * Player state changes are ignored.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * Spins the music icon around its center, one turn per 10 seconds at constant speed, repeated
     * without end; each call replaces the stored animation and any exception is dropped.
     */
    private void startMusicAnimation() {
        try {
            musicAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            musicAnimation.setDuration(10000);  //动画持续时间
            musicAnimation.setRepeatCount(Integer.MAX_VALUE);//重复执行
            musicAnimation.setInterpolator(new LinearInterpolator());
            musicAnimation.setFillAfter(true);
            iv_music.startAnimation(musicAnimation);  //开始动画
        } catch (Exception e) {

        }
    }

    /**
     * Cancels the spin and clears the reference so the next start creates a fresh one; it does
     * nothing when no spin is running.
     */
    private void stopMusicAnimation() {
        if (musicAnimation != null) {
            musicAnimation.cancel();
            musicAnimation = null;
        }
    }
}
