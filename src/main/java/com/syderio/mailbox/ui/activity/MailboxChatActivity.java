/*
 * Shows one mailbox conversation. It first settles the conversation ID from the extras, from an
 * existing local group, or through the manager's resolveConvId. It then fills the list from the
 * DAO, runs an incremental sync and reads the do-not-disturb flag from the group details. Each
 * outgoing message is written to the outbox with send_status 1 and then handed to the manager.
 * Success deletes the outbox row and reloads the list; failure stores status 2, which the adapter
 * shows as a tappable resend mark. Images are copied into the cache and uploaded, and only the
 * uploaded URL is sent. EventBus change events and finished syncs reload the list and report the
 * newest delivered message as read. All Rx work runs on the io scheduler, reports back on the main
 * thread and is collected in mSubscriptions.
 */
package com.syderio.mailbox.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.MailboxManager;
import com.syderio.mailbox.R;
import com.syderio.mailbox.db.MailboxDao;
import com.syderio.mailbox.model.AttachmentRef;
import com.syderio.mailbox.model.MailboxGroup;
import com.syderio.mailbox.model.MailboxMessage;
import com.syderio.mailbox.model.MessagePayload;
import com.syderio.mailbox.ui.adapter.MailboxMessageAdapter;
import com.syderio.mailbox.upload.MailboxMediaUploader;
import com.syderio.mailbox.upload.MailboxOssUploader;
import com.syderio.mybaby.ui.activity.ChatGroupInfoActivity;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 园区邮箱（聊聊）会话页：本地消息 + SyncMessages 增量同步，发文字 / 图片，长按删除，免打扰，进入即标记已读。
 * extras: group_id（会话或群 ID）、group_name、group_type、extra_conv_id、extra_self_avatar。
 */
public class MailboxChatActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to recognise the image picker's answer.
     */
    private static final int REQ_PICK_IMAGE = 3001;

    private MailboxManager mManager;
    private MailboxDao mDao;
    private MailboxMessageAdapter mAdapter;
    /**
     * Shared with the adapter and rebuilt in place by reloadLocal: the server page comes first and
     * the outbox rows are appended, so sending and failed rows sit at the bottom.
     */
    private final List<MailboxMessage> mMessages = new ArrayList<>();
    /**
     * Every Rx call is added here so that onDestroy can cancel them all before it persists unsent
     * rows.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private String mGroupId;
    /**
     * Used for DAO queries, sync, send, delete and disturb. It stays empty until onConvReady runs,
     * and every action checks for that first.
     */
    private String mConvId;
    private String mGroupName;
    private String mGroupType;
    private String mSelfId;

    private RecyclerView mRecycler;
    private SwipeRefreshLayout mRefresh;
    private EditText mInput;
    private CheckBox mDisturb;
    /**
     * True while code itself sets the checkbox, so the change listener does not send a setDisturb
     * request for that change.
     */
    private boolean mBindingDisturb;
    /**
     * True between onStart and onStop. If resolveConvId answers after onStart, onStart had no ID
     * to register, so onConvReady registers the page and MQTT only while this flag is set.
     */
    private boolean started;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailbox_chat);

        Bundle extras = getIntent().getExtras();
        mGroupId = getIntent().getStringExtra("group_id");
        mGroupName = getIntent().getStringExtra("group_name");
        // The extra is read untyped and passed through String.valueOf, so a stored number or
        // string both become text; an absent value becomes "".
        Object type = extras == null ? null : extras.get("group_type");
        mGroupType = type == null ? "" : String.valueOf(type);
        mConvId = getIntent().getStringExtra("extra_conv_id");
        // The method returns before mManager is assigned, which is why onStart and onStop test
        // mManager for null.
        if (TextUtils.isEmpty(mGroupId)) {
            Toast.makeText(this, "会话不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mManager = MailboxManager.getInstance();
        mDao = mManager.getDao();
        mSelfId = SPUtils.getInstance().getString("userId");

        TextView title = findViewById(R.id.tv_title);
        title.setText(TextUtils.isEmpty(mGroupName) ? "聊聊" : mGroupName);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ImageView more = findViewById(R.id.iv_more);
        more.setOnClickListener(v -> openGroupInfo());

        mRecycler = findViewById(R.id.rv_messages);
        mRefresh = findViewById(R.id.refresh_layout);
        mInput = findViewById(R.id.et_input);
        mDisturb = findViewById(R.id.cb_disturb);
        Button send = findViewById(R.id.btn_send);
        ImageView image = findViewById(R.id.iv_add_image);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest rows at the bottom, next to the input.
        lm.setStackFromEnd(true);
        mRecycler.setLayoutManager(lm);
        mAdapter = new MailboxMessageAdapter(mSelfId);
        String selfAvatar = getIntent().getStringExtra("extra_self_avatar");
        // The avatar passed in the extras wins; the saved login value is only the fallback.
        mAdapter.setSelfAvatar(TextUtils.isEmpty(selfAvatar)
                ? SPUtils.getInstance().getString("userHeadImageUrl") : selfAvatar);
        mAdapter.setOnMessageLongClickListener(this::confirmDelete);
        mAdapter.setOnMediaErrorClickListener(this::resend);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setMessages(mMessages);

        mRefresh.setOnRefreshListener(this::loadOlder);
        send.setOnClickListener(v -> sendText());
        image.setOnClickListener(v -> pickImage());
        mDisturb.setOnCheckedChangeListener((b, checked) -> {
            if (!mBindingDisturb) {
                setDisturb(checked);
            }
        });

        // A conversation ID from the extras, or a local group stored under the group ID, skips the
        // network lookup; in the second case the group ID itself is the conversation ID.
        if (!TextUtils.isEmpty(mConvId) || mDao.getGroup(mGroupId) != null) {
            onConvReady(TextUtils.isEmpty(mConvId) ? mGroupId : mConvId);
        } else {
            Integer createType = null;
            // group_type is passed as the creation type when it is numeric: "2" becomes 2, while
            // "" or any text leaves null.
            try {
                createType = Integer.valueOf(mGroupType);
            } catch (Exception ignored) {
            }
            // On failure only a toast appears; mConvId stays empty, so sending shows 会话未就绪 and the
            // list stays blank.
            mSubscriptions.add(mManager.resolveConvId(mGroupId, createType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onConvReady, e -> toast(e.getMessage())));
        }
    }

    private void onConvReady(String convId) {
        // Must be set before the steps below, since reloadLocal, sync and realGroupId all read it.
        mConvId = convId;
        if (started) {
            mManager.setCurrentPage(MailboxManager.PAGE_CHAT_PREFIX + mConvId);
            mManager.connectMailboxMqttForChat(mConvId);
        }
        reloadLocal();
        sync();
        // Failures here are ignored and the checkbox keeps its default.
        mSubscriptions.add(mManager.getImApi()
                .getGroupDetails(realGroupId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(details -> {
                    if (details.isOk() && details.data != null) {
                        // The guard keeps the server's current value from being sent straight back
                        // as a setDisturb request.
                        mBindingDisturb = true;
                        mDisturb.setChecked(details.data.IsDontDisturb);
                        mBindingDisturb = false;
                    }
                }, e -> {
                }));
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mManager != null && !TextUtils.isEmpty(mConvId)) {
            mManager.setCurrentPage(MailboxManager.PAGE_CHAT_PREFIX + mConvId);
            mManager.connectMailboxMqttForChat(mConvId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
        // The current page is cleared only while it still names this conversation, so a value set
        // by another page is left alone.
        if (mManager != null && (MailboxManager.PAGE_CHAT_PREFIX + mConvId).equals(mManager.getCurrentPage())) {
            mManager.setCurrentPage("");
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first stops pending send callbacks, so any row still at status 1 is turned
        // into a failure below and no late success can remove it.
        mSubscriptions.unsubscribe();
        // 取消的发送留在发件箱里记为失败，再进入时可点感叹号重发
        for (MailboxMessage m : mMessages) {
            if (m.send_status == 1) {
                m.send_status = 2;
                mDao.upsertOutboxMessage(m);
            }
        }
        super.onDestroy();
    }

    /** MQTT / 推送 / 发送带来的本地变化 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagesChanged(MailboxManager.MailboxUiEvent.MessagesChanged event) {
        // Events for other conversations are ignored, as are all events while mConvId is still
        // null.
        if (event != null && mConvId != null && mConvId.equals(event.groupId)) {
            reloadLocal();
            markRead();
        }
    }

    // ======================== 列表 ========================

    /** 本地最新一页 + 发件箱（发送中 / 失败） */
    private void reloadLocal() {
        if (TextUtils.isEmpty(mConvId)) {
            return;
        }
        // The delivered page comes first and the outbox rows follow, which is the order markRead
        // relies on when it scans from the end.
        mMessages.clear();
        mMessages.addAll(mDao.getLatestMessages(mConvId, MailboxManager.PAGE_SIZE));
        mMessages.addAll(mDao.getOutboxMessages(mConvId));
        mAdapter.setMessages(mMessages);
        scrollToBottom();
    }

    private void scrollToBottom() {
        if (mAdapter.getItemCount() > 0) {
            mRecycler.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /** 下拉：按 group_seq 取更早的一页 */
    private void loadOlder() {
        if (!TextUtils.isEmpty(mConvId)) {
            // The adapter answers Long.MAX_VALUE when it has no sequence to page from, and in that
            // case nothing is fetched.
            long before = mAdapter.minGroupSeq();
            if (before != Long.MAX_VALUE) {
                mAdapter.prependMessages(mDao.getOlderMessages(mConvId, before, MailboxManager.PAGE_SIZE));
            }
        }
        // The spinner is stopped on every path, including the one with no conversation yet.
        mRefresh.setRefreshing(false);
    }

    private void sync() {
        mSubscriptions.add(mManager.syncMessages(mConvId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    reloadLocal();
                    markRead();
                }, e -> toast(e.getMessage())));
    }

    private void markRead() {
        String lastId = null;
        // Scans from the end for the newest row with status 0 and a server ID, stepping over
        // outbox rows at the tail. For example, [msg 1, msg 2, a sending row] gives "2"; if no
        // such row exists, no request is made.
        for (int i = mMessages.size() - 1; i >= 0; i--) {
            MailboxMessage m = mMessages.get(i);
            if (m.send_status == 0 && !TextUtils.isEmpty(m.message_id)) {
                lastId = m.message_id;
                break;
            }
        }
        if (lastId == null) {
            return;
        }
        mSubscriptions.add(mManager.markRead(mConvId, lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                }, e -> {
                }));
    }

    // ======================== 发送 ========================

    private MailboxMessage newLocalMessage(String type) {
        MailboxMessage m = new MailboxMessage();
        // The client ID is the key for outbox upsert and delete and for upload progress, and it is
        // also sent to the server with the message.
        m.local_msg_id = MailboxManager.newClientMsgId();
        m.group_id = mConvId;
        m.sender_id = mSelfId;
        m.sender_role = "parent";
        m.message_type = type;
        m.event_type = "NEW_MESSAGE";
        // The timestamp is in seconds, not milliseconds.
        m.server_created_at = System.currentTimeMillis() / 1000;
        // Status 1 means sending, 2 means failed and 0 means delivered; delete and markRead branch
        // on these values.
        m.send_status = 1;
        m.payload = new MessagePayload();
        return m;
    }

    private void sendText() {
        String text = mInput.getText().toString();
        // A message of only whitespace is refused, but a valid text is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            toast("不能发送空白消息");
            return;
        }
        if (TextUtils.isEmpty(mConvId)) {
            toast("会话未就绪");
            return;
        }
        MailboxMessage m = newLocalMessage("text");
        m.payload.text = text;
        mInput.setText("");
        // The row is stored in the outbox before any request, so it is still there if the screen
        // is left mid-send.
        mDao.upsertOutboxMessage(m);
        mMessages.add(m);
        // It is appended straight to the shared list instead of a full reload, so it appears at
        // once.
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        scrollToBottom();
        deliver(m, 1, text, null, null);
    }

    private void deliver(MailboxMessage local, int msgType, String content, String mediaUrl, String mediaMeta) {
        // msgType 1 carries the text in content; msgType 2 carries mediaUrl plus the JSON from
        // mediaMeta. On success the outbox row keyed by the local ID is deleted and the list is
        // rebuilt from the DAO.
        mSubscriptions.add(mManager.sendMessage(mConvId, local.local_msg_id, msgType, content, mediaUrl, mediaMeta)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sent -> {
                    mDao.deleteOutboxMessage(local.local_msg_id);
                    reloadLocal();
                }, e -> onSendFailed(local, e.getMessage())));
    }

    private void onSendFailed(MailboxMessage local, String msg) {
        local.send_status = 2;
        mDao.upsertOutboxMessage(local);
        // The index is -1 when a reload has replaced the row object, and then the change is only
        // stored.
        int index = mAdapter.indexOf(local);
        if (index >= 0) {
            mAdapter.notifyItemChanged(index);
        }
        toast(TextUtils.isEmpty(msg) ? "发送失败" : msg);
    }

    /** 失败消息点感叹号重发 */
    private void resend(MailboxMessage local) {
        // The row is set back to sending and redrawn before any network work starts.
        local.send_status = 1;
        mDao.upsertOutboxMessage(local);
        int index = mAdapter.indexOf(local);
        if (index >= 0) {
            mAdapter.notifyItemChanged(index);
        }
        // Only the first image counts. If it has no download_url the upload is repeated; otherwise
        // the stored URL is sent directly. A row without images is resent as text, and a null
        // payload sends "".
        AttachmentRef image = local.payload != null && local.payload.images != null && !local.payload.images.isEmpty()
                ? local.payload.images.get(0) : null;
        if (image != null) {
            if (TextUtils.isEmpty(image.download_url)) {
                upload(local, image);
            } else {
                deliver(local, 2, null, image.download_url, mediaMeta(image));
            }
        } else {
            deliver(local, 1, local.payload == null ? "" : local.payload.text, null, null);
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQ_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            sendImage(data.getData());
        }
    }

    private void sendImage(Uri uri) {
        if (TextUtils.isEmpty(mConvId)) {
            toast("会话未就绪");
            return;
        }
        // The picked Uri is copied into the cache so the uploader gets a file path and a known
        // size.
        File file = copyToCache(uri);
        if (file == null) {
            toast("图片读取失败");
            return;
        }
        MailboxMessage m = newLocalMessage("image");
        AttachmentRef ref = new AttachmentRef();
        ref.local_path = file.getAbsolutePath();
        ref.file_name = file.getName();
        ref.size = file.length();
        ref.mime_type = "image/*";
        m.payload.images = new ArrayList<>();
        m.payload.images.add(ref);
        mDao.upsertOutboxMessage(m);
        mMessages.add(m);
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        scrollToBottom();
        upload(m, ref);
    }

    /** 图片经 OSS 上传（GetOssInfoV2 给出地址与凭证），成功后发图片消息 */
    private void upload(MailboxMessage local, AttachmentRef ref) {
        // The static progress map is keyed by the local ID, so the adapter can show a percentage
        // without the row being rebuilt.
        new MailboxOssUploader(this, mManager.getApiBaseUrl()).upload(ref.local_path, ref.file_name,
                new MailboxMediaUploader.UploadListener() {
                    @Override
                    public void onProgress(int percent) {
                        MailboxMessageAdapter.setSendProgress(local.local_msg_id, percent);
                        int index = mAdapter.indexOf(local);
                        if (index >= 0) {
                            mAdapter.notifyItemChanged(index);
                        }
                    }

                    @Override
                    public void onSuccess(String finalUrl) {
                        // The URL is saved to the outbox before sending, so a later resend skips
                        // the upload.
                        ref.download_url = finalUrl;
                        mDao.upsertOutboxMessage(local);
                        deliver(local, 2, null, finalUrl, mediaMeta(ref));
                    }

                    @Override
                    public void onError(String msg) {
                        onSendFailed(local, TextUtils.isEmpty(msg) ? "图片上传失败" : msg);
                    }
                });
    }

    /**
     * Builds the media metadata, for example {"file_name":"171_a.jpg","size":8}; if building fails
     * it returns null and the message goes out without metadata.
     */
    private static String mediaMeta(AttachmentRef ref) {
        try {
            org.json.JSONObject o = new org.json.JSONObject();
            o.put("file_name", ref.file_name);
            o.put("size", ref.size);
            return o.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private File copyToCache(Uri uri) {
        try {
            File dir = new File(getCacheDir(), "mailboxImg");
            // Returns null if the cache subfolder is missing and cannot be created.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            String name = uri.getLastPathSegment();
            // An empty last path segment, or one containing "/", is replaced by the current millis
            // plus ".jpg".
            if (TextUtils.isEmpty(name) || name.contains("/")) {
                name = System.currentTimeMillis() + ".jpg";
            }
            // The millis prefix keeps two picks with the same name from overwriting each other.
            File out = new File(dir, System.currentTimeMillis() + "_" + name);
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    return null;
                }
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
            }
            // A copy of zero bytes counts as a failed read.
            return out.length() > 0 ? out : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ======================== 删除 / 免打扰 / 群信息 ========================

    private void confirmDelete(MailboxMessage msg) {
        new AlertDialog.Builder(this)
                .setMessage("删除这条消息？")
                .setPositiveButton("删除", (d, w) -> delete(msg))
                .setNegativeButton("取消", null)
                .show();
    }

    private void delete(MailboxMessage msg) {
        // Any row not yet delivered is removed only from the local outbox, with no request.
        if (msg.send_status != 0) {
            // 未发出的消息只在本地发件箱
            mDao.deleteOutboxMessage(msg.local_msg_id);
            reloadLocal();
            return;
        }
        // A delivered row is deleted on the server by its message_id. On success the list is
        // reloaded; on error the server's message is shown.
        mSubscriptions.add(mManager.deleteMessage(mConvId, msg.message_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> reloadLocal(), e -> toast(e.getMessage())));
    }

    private void setDisturb(boolean on) {
        if (TextUtils.isEmpty(mConvId)) {
            return;
        }
        Subscription s = mManager.setDisturb(mConvId, on)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> toast(on ? "已开启消息免打扰" : "已关闭消息免打扰"), e -> {
                    // On failure the checkbox is put back under the guard, so undoing the change
                    // does not send a second request.
                    mBindingDisturb = true;
                    mDisturb.setChecked(!on);
                    mBindingDisturb = false;
                    toast(e.getMessage());
                });
        mSubscriptions.add(s);
    }

    /** 服务端群 ID：本地会话记下的 real_group_id，没有时用 group_id */
    private String realGroupId() {
        // Uses the real_group_id stored on the local group record; for example, conversation c1
        // stored with group g1 yields g1. Without such a record the group_id extra is used.
        MailboxGroup group = TextUtils.isEmpty(mConvId) ? null : mDao.getGroup(mConvId);
        return group != null && !TextUtils.isEmpty(group.real_group_id) ? group.real_group_id : mGroupId;
    }

    private void openGroupInfo() {
        ChatInfo info = new ChatInfo();
        info.setId(realGroupId());
        info.setType(ChatInfo.TYPE_GROUP);
        info.setChatName(mGroupName);
        Intent intent = new Intent(this, ChatGroupInfoActivity.class);
        intent.putExtra("CHAT_INFO", info);
        startActivity(intent);
    }

    private void toast(String msg) {
        // Errors without a message show nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
