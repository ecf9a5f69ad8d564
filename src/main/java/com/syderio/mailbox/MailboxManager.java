/*
 * Singleton that keeps the local mailbox store in step with the instant-message server and reacts
 * to pushed messages. Retrofit services are built lazily from the current base URL and rebuilt
 * when it changes; each call unwraps a server envelope and turns a missing or non-OK one into
 * MailboxException. Message sync pages forward from a per-conversation cursor kept by the DAO plus
 * an in-memory updated-at watermark, writing each page before asking for the next. EventBus brings
 * MQTT, push and logout events in and sends UI events out, and mCurrentPage, set by screens,
 * decides whether a new message refreshes the open chat or raises a notification and unread count.
 */
package com.syderio.mailbox;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.syderio.mailbox.db.MailboxDao;
import com.syderio.mailbox.db.MailboxDbHelper;
import com.syderio.mailbox.im.AuthInterceptor;
import com.syderio.mailbox.im.BaseDataApi;
import com.syderio.mailbox.im.ImConversationInfo;
import com.syderio.mailbox.im.ImEnvelope;
import com.syderio.mailbox.im.ImGroupAndUserInfos;
import com.syderio.mailbox.im.ImMessage;
import com.syderio.mailbox.im.ImMessageMapper;
import com.syderio.mailbox.im.InstantMessageApi;
import com.syderio.mailbox.im.MessagePageResult;
import com.syderio.mailbox.im.MqttAccountResponse;
import com.syderio.mailbox.model.MailboxGroup;
import com.syderio.mailbox.model.MailboxGroupListResponse;
import com.syderio.mailbox.model.MailboxMessage;
import com.syderio.mailbox.util.MailboxChatNotifier;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.pushlib.MailboxMqttConnector;
import com.syderio.pushlib.PushConfig;
import com.syderio.pushlib.PushManager;
import com.syderio.pushlib.emas.MailboxPushEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 家校信箱（聊聊）的管理者：群列表与消息的同步（InstantMessage 接口 + 本地库 MailboxDao）、发送、
 * MQTT 订阅与新消息处理（当前打开的会话刷新，否则弹系统通知）、退出登录时清空本地库。
 */
public class MailboxManager {

    /** 每次同步拉取的条数 */
    public static final int PAGE_SIZE = 20;
    /** ChatGroupListActivity 设置的页面标记；聊天页为 PAGE_CHAT_PREFIX + groupId */
    public static final String PAGE_CHAT_PREFIX = "chat_";
    private static final int MQTT_ACCOUNT_TYPE = 2;
    /**
     * Topic of a conversation is this prefix plus its id, e.g. group "42" gives "mailbox/conv/42".
     */
    private static final String MQTT_TOPIC_PREFIX = "mailbox/conv/";

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile MailboxManager sInstance;

    private final Context mContext;
    private final MailboxDao mDao;
    private final Gson mGson = new Gson();
    /** resetApis 指定的地址；为空时用 AppConstants.webBaseUrl */
    private String mApiBaseUrl;
    /**
     * Base URL the current services were built with; null forces buildApis to rebuild on its next
     * call.
     */
    private String mBuiltBaseUrl;
    private InstantMessageApi mImApi;
    private BaseDataApi mBaseDataApi;
    /**
     * volatile because background EventBus handlers read it while setCurrentPage writes it; ""
     * means no chat page is marked.
     */
    private volatile String mCurrentPage = "";
    /** 会话 → 上次同步返回的 maxUpdatedAt */
    private final Map<String, Long> mUpdatedAt = new ConcurrentHashMap<>();

    /** 给界面的事件（EventBus） */
    public static class MailboxUiEvent {
        /** 本地群列表有变化，列表页重新读取 */
        public static class GroupListRefresh {
        }

        /** 未读总数 */
        public static class UnreadTotalChanged {
            public final int total;

            public UnreadTotalChanged(int total) {
                this.total = total;
            }
        }

        /** 某个会话的本地消息有变化 */
        public static class MessagesChanged {
            public final String groupId;

            public MessagesChanged(String groupId) {
                this.groupId = groupId;
            }
        }
    }

    private MailboxManager() {
        mContext = Utils.getApp();
        mDao = new MailboxDao(new MailboxDbHelper(mContext));
        EventBus.getDefault().register(this);
    }

    /**
     * The unlocked null check avoids synchronizing on every call; the second check inside the lock
     * stops two threads from each creating an instance.
     */
    public static MailboxManager getInstance() {
        if (sInstance == null) {
            synchronized (MailboxManager.class) {
                if (sInstance == null) {
                    sInstance = new MailboxManager();
                }
            }
        }
        return sInstance;
    }

    // ======================== 接口 ========================

    /** 切换环境时按新地址重建接口 */
    public synchronized void resetApis(String baseUrl) {
        // Clearing mBuiltBaseUrl makes the next buildApis rebuild even when the new address equals
        // the old one, since url.equals(null) is false.
        mApiBaseUrl = baseUrl;
        mBuiltBaseUrl = null;
    }

    public synchronized String getApiBaseUrl() {
        // AppConstants.webBaseUrl is re-read on every call, so changing that field at run time
        // also leads buildApis to rebuild.
        return TextUtils.isEmpty(mApiBaseUrl) ? AppConstants.webBaseUrl : mApiBaseUrl;
    }

    private synchronized void buildApis() {
        String url = getApiBaseUrl();
        // 登录票据作为 auth 头
        AuthInterceptor.setToken(SPUtils.getInstance().getString(AppConstants.cookieHeaderKey));
        // The token has already been set above on every call, before this cache check, so a new
        // login ticket takes effect without rebuilding the OkHttp client.
        if (url.equals(mBuiltBaseUrl) && mImApi != null) {
            return;
        }
        // Both services share this client and Retrofit instance, so they always point at the same
        // base URL.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mImApi = retrofit.create(InstantMessageApi.class);
        mBaseDataApi = retrofit.create(BaseDataApi.class);
        mBuiltBaseUrl = url;
    }

    /**
     * May rebuild the services first; callers should fetch through here each time rather than keep
     * an old instance across an address change.
     */
    public InstantMessageApi getImApi() {
        buildApis();
        return mImApi;
    }

    private BaseDataApi getBaseDataApi() {
        buildApis();
        return mBaseDataApi;
    }

    public MailboxDao getDao() {
        return mDao;
    }

    // ======================== 页面标记 ========================

    public void setCurrentPage(String page) {
        // null is stored as "" so the equals check in onNewMessages always compares against a
        // string.
        mCurrentPage = page == null ? "" : page;
    }

    public String getCurrentPage() {
        return mCurrentPage;
    }

    // ======================== 群列表 ========================

    /** 从服务端取群列表（GetGroupAndUserV2），落库后返回服务端的群 */
    private Observable<List<MailboxGroup>> fetchGroups(String classId) {
        // An empty classId is sent as null so the server applies no class filter; the school id
        // comes from stored preferences. Groups are written to the DAO inside map, on whatever
        // thread delivers the response, before they are emitted.
        return getImApi().getGroupAndUser(SPUtils.getInstance().getString("schoolId"), null, null,
                        TextUtils.isEmpty(classId) ? null : classId, null)
                .map(envelope -> {
                    if (envelope == null || !envelope.isOk()) {
                        throw new MailboxException(envelope == null ? -1 : envelope.code,
                                envelope == null ? null : envelope.msg);
                    }
                    ImGroupAndUserInfos data = envelope.data;
                    List<MailboxGroup> groups = ImMessageMapper.toLocalGroups(data == null ? null : data.Groups);
                    mDao.upsertGroups(groups);
                    return groups;
                });
    }

    /** 有权限的群（聊聊页按 group_type 分 tab） */
    public Observable<MailboxResponse> getAuthorizedGroups(String classId) {
        // Errors never reach the subscriber as errors: a MailboxException keeps its server code,
        // any other failure becomes code -1, and success is code 200 with an empty message.
        return fetchGroups(classId)
                .map(groups -> {
                    MailboxGroupListResponse list = new MailboxGroupListResponse();
                    list.groups = groups;
                    return new MailboxResponse(200, "", list);
                })
                .onErrorReturn(e -> e instanceof MailboxException
                        ? new MailboxResponse(((MailboxException) e).code, e.getMessage(), null)
                        : new MailboxResponse(-1, e.getMessage(), null));
    }

    /** 同步群列表后返回本地全部群，并更新未读数 */
    public Observable<List<MailboxGroup>> syncGroupListFromServer() {
        // Emits every local group after the upsert, not only those the server just returned, and
        // posts the unread total from that same list.
        return fetchGroups(null)
                .map(groups -> {
                    List<MailboxGroup> local = mDao.getAllGroups();
                    postUnreadTotal(local);
                    return local;
                });
    }

    /**
     * DAO failures are swallowed into an empty list, so callers cannot tell an error from having
     * no groups.
     */
    public List<MailboxGroup> loadLocalGroupsForParent() {
        try {
            return mDao.getAllGroups();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /** 按本地未读数发出未读总数，再从服务端同步群列表后重发 */
    public void refreshUnreadBadge() {
        // The badge is posted twice: at once from the local counts, then again from inside
        // syncGroupListFromServer after the server sync. The sync is skipped without a login
        // ticket, and its errors are dropped.
        postUnreadTotal(loadLocalGroupsForParent());
        if (TextUtils.isEmpty(SPUtils.getInstance().getString(AppConstants.cookieHeaderKey))) {
            return;
        }
        syncGroupListFromServer()
                .subscribeOn(Schedulers.io())
                .subscribe(groups -> EventBus.getDefault().post(new MailboxUiEvent.GroupListRefresh()),
                        e -> {
                        });
    }

    private void postUnreadTotal(List<MailboxGroup> groups) {
        // Negative unread counts add nothing; e.g. counts 3, -1 and 5 give 8. The long sum is cast
        // to int for the event.
        long total = 0;
        if (groups != null) {
            for (MailboxGroup g : groups) {
                total += Math.max(0, g.unread_count);
            }
        }
        EventBus.getDefault().post(new MailboxUiEvent.UnreadTotalChanged((int) total));
    }

    // ======================== 消息 ========================

    /**
     * 增量同步一个会话（SyncMessages，按 afterId 翻页直到 hasMore=false），原子落库，
     * 返回本地最新一页。
     */
    public Observable<List<MailboxMessage>> syncMessages(final String groupId) {
        // fromCallable defers the blocking sync until subscription, so it runs on the subscriber's
        // scheduler; it then emits the newest PAGE_SIZE local messages, not just the ones fetched.
        return Observable.fromCallable(() -> {
            syncMessagesBlocking(groupId);
            return mDao.getLatestMessages(groupId, PAGE_SIZE);
        });
    }

    private void syncMessagesBlocking(String groupId) {
        // The id cursor survives in the DAO, but the updated-at watermark lives only in
        // mUpdatedAt, so after a process restart or logout it starts from 0.
        long afterId = mDao.getCursorLastSeq(groupId);
        Long updated = mUpdatedAt.get(groupId);
        long afterUpdatedAt = updated == null ? 0 : updated;
        // Caps one call at 50 pages of PAGE_SIZE, i.e. up to 1000 messages, even if the server
        // keeps reporting hasMore.
        for (int page = 0; page < 50; page++) {
            ImEnvelope<MessagePageResult> envelope = getImApi()
                    .syncMessages(groupId, afterId, afterUpdatedAt, PAGE_SIZE)
                    .toBlocking().first();
            // A failing page throws out of the loop, but pages already applied stay in the DAO, so
            // the next call resumes from their cursor.
            if (envelope == null || !envelope.isOk()) {
                throw new MailboxException(envelope == null ? -1 : envelope.code,
                        envelope == null ? null : envelope.msg);
            }
            MessagePageResult result = envelope.data;
            if (result == null) {
                break;
            }
            List<MailboxMessage> local = ImMessageMapper.toLocalMessages(result.messages, groupId);
            // Math.max keeps the cursors from moving backwards; e.g. afterId 100 and a page
            // reporting maxId 0 leaves nextId at 100.
            long nextId = Math.max(afterId, result.maxId);
            long nextUpdatedAt = Math.max(afterUpdatedAt, result.maxUpdatedAt);
            // Messages and the new cursor are applied in one DAO call, so a crash cannot store a
            // page without moving the cursor or the reverse.
            mDao.applySyncAtomically(local, groupId, nextId, String.valueOf(nextUpdatedAt), null, "sync");
            mUpdatedAt.put(groupId, nextUpdatedAt);
            updateGroupSummary(groupId, local);
            // Stopping when neither cursor advanced prevents fetching the same page again and
            // again while the server still says hasMore.
            if (!result.hasMore || (nextId == afterId && nextUpdatedAt == afterUpdatedAt)) {
                break;
            }
            afterId = nextId;
            afterUpdatedAt = nextUpdatedAt;
        }
    }

    private void updateGroupSummary(String groupId, List<MailboxMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // The last item of the list is used as the summary source, and its server_created_at
        // becomes the group's latest time.
        MailboxMessage last = messages.get(messages.size() - 1);
        mDao.updateGroupLatestMessage(groupId, summaryOf(last), last.server_created_at);
    }

    /** 列表摘要文字 */
    public static String summaryOf(MailboxMessage m) {
        // Priority is recalled, then text, images, video, file, else ""; e.g. a message with empty
        // text and two images gives "[图片]".
        if (m == null) {
            return "";
        }
        if (m.is_deleted == 1) {
            return "消息已撤回";
        }
        if (m.payload != null) {
            if (!TextUtils.isEmpty(m.payload.text)) return m.payload.text;
            if (m.payload.images != null && !m.payload.images.isEmpty()) return "[图片]";
            if (m.payload.video != null) return "[视频]";
            if (m.payload.file != null) return "[文件]";
        }
        return "";
    }

    /**
     * 发送一条消息（SendMessage）。成功时把服务端消息落库并返回；返回的 data 为空时查询 GetSendMessageResult。
     */
    public Observable<MailboxMessage> sendMessage(final String groupId, final String clientMsgId, int msgType,
                                                  String content, String mediaUrl, String mediaMeta) {
        // If the send response carries no message, a second request looks the result up by
        // clientMsgId; a null there ends in the "发送结果未知" error below.
        return getImApi().sendMessage(groupId, clientMsgId, msgType, null, content, mediaUrl, mediaMeta, null)
                .flatMap(envelope -> {
                    if (envelope == null || !envelope.isOk()) {
                        return Observable.error(new MailboxException(envelope == null ? -1 : envelope.code,
                                envelope == null ? null : envelope.msg));
                    }
                    if (envelope.data != null) {
                        return Observable.just(envelope.data);
                    }
                    return getImApi().getSendMessageResult(clientMsgId).map(r -> r == null ? null : r.data);
                })
                .map(remote -> {
                    if (remote == null) {
                        throw new MailboxException(-1, "发送结果未知");
                    }
                    List<ImMessage> one = new ArrayList<>();
                    one.add(remote);
                    List<MailboxMessage> local = ImMessageMapper.toLocalMessages(one, groupId);
                    mDao.upsertMessages(local);
                    updateGroupSummary(groupId, local);
                    MailboxMessage m = local.get(0);
                    // Set after upsertMessages has run, so the caller gets back on the result the
                    // client id it passed in.
                    m.local_msg_id = clientMsgId;
                    return m;
                });
    }

    /** 转发通知等：向一个群（或老师）发一条文字，找不到本地会话时先 CreateConversation */
    public void sendTextMessage(String groupId, final String text) {
        // Empty group or text is ignored silently; a conversation is created with a null type when
        // needed, and send errors are dropped.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(text)) {
            return;
        }
        resolveConvId(groupId, null)
                .flatMap(convId -> sendMessage(convId, newClientMsgId(), 1, text, null, null))
                .subscribeOn(Schedulers.io())
                .subscribe(m -> EventBus.getDefault().post(new MailboxUiEvent.MessagesChanged(m.group_id)),
                        e -> {
                        });
    }

    /**
     * 会话 ID：本地已有的 group_id（或 real_group_id 对应的 group_id），否则 CreateConversation。
     */
    public Observable<String> resolveConvId(final String groupId, final Integer type) {
        // Lookup order is the id as a local group_id, then a local group whose real_group_id
        // matches, and only then a server CreateConversation.
        return Observable.fromCallable(() -> {
            if (mDao.getGroup(groupId) != null) {
                return groupId;
            }
            for (MailboxGroup g : mDao.getAllGroups()) {
                if (groupId.equals(g.real_group_id)) {
                    return g.group_id;
                }
            }
            return null;
        }).flatMap(convId -> {
            if (!TextUtils.isEmpty(convId)) {
                return Observable.just(convId);
            }
            return getImApi().createConversation(groupId, type).map(envelope -> {
                ImConversationInfo info = envelope == null ? null : envelope.data;
                // An OK envelope whose ConvId is missing or empty is still a failure, reported
                // with the envelope's own code.
                if (envelope == null || !envelope.isOk() || info == null || TextUtils.isEmpty(info.ConvId)) {
                    throw new MailboxException(envelope == null ? -1 : envelope.code,
                            envelope == null ? null : envelope.msg);
                }
                return info.ConvId;
            });
        });
    }

    /** 撤回/删除（DeleteMessage），成功后本地留墓碑 */
    public Observable<Boolean> deleteMessage(final String groupId, final String messageId) {
        // Ids that do not parse as a long, such as a message that never got a server id, fail here
        // without any request.
        long msgId;
        try {
            msgId = Long.parseLong(messageId);
        } catch (Exception e) {
            return Observable.error(new MailboxException(-1, "消息未发送"));
        }
        return getImApi().deleteMessage(msgId).map(envelope -> {
            if (envelope == null || !envelope.isOk()) {
                throw new MailboxException(envelope == null ? -1 : envelope.code,
                        envelope == null ? null : envelope.msg);
            }
            // The local row is marked deleted only after the server confirms.
            mDao.markMessageDeleted(groupId, messageId);
            return true;
        });
    }

    /** 消息免打扰（SetDisturb） */
    public Observable<Boolean> setDisturb(String groupId, boolean dontDisturb) {
        // Sends 1 or 0 and emits the requested value on success; nothing is stored locally.
        return getImApi().setDisturb(groupId, dontDisturb ? 1 : 0).map(envelope -> {
            if (envelope == null || !envelope.isOk()) {
                throw new MailboxException(envelope == null ? -1 : envelope.code,
                        envelope == null ? null : envelope.msg);
            }
            return dontDisturb;
        });
    }

    /** 标记已读（SetLastReadMsg），清本地未读并更新未读总数 */
    public Observable<Boolean> markRead(final String groupId, String lastMessageId) {
        // An id that does not parse is sent as null; the local unread count is cleared and the
        // total reposted only after the server accepts the call.
        Long msgId = null;
        try {
            msgId = Long.parseLong(lastMessageId);
        } catch (Exception ignored) {
        }
        return getImApi().setLastReadMsg(groupId, msgId).map(envelope -> {
            if (envelope == null || !envelope.isOk()) {
                throw new MailboxException(envelope == null ? -1 : envelope.code,
                        envelope == null ? null : envelope.msg);
            }
            mDao.clearGroupUnread(groupId);
            postUnreadTotal(mDao.getAllGroups());
            return true;
        });
    }

    public static String newClientMsgId() {
        // A random UUID with the dashes removed, i.e. 32 hex characters.
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    // ======================== MQTT ========================

    public static String topicOf(String groupId) {
        return MQTT_TOPIC_PREFIX + groupId;
    }

    /** 群列表页：取 MQTT 账号，订阅全部本地群的会话主题 */
    public void connectMailboxMqttForAll() {
        // Topics come from the local groups; with none, or without a login ticket, no account is
        // requested.
        final List<String> topics = new ArrayList<>();
        for (MailboxGroup g : loadLocalGroupsForParent()) {
            if (!TextUtils.isEmpty(g.group_id)) {
                topics.add(topicOf(g.group_id));
            }
        }
        if (topics.isEmpty() || TextUtils.isEmpty(SPUtils.getInstance().getString(AppConstants.cookieHeaderKey))) {
            return;
        }
        getBaseDataApi().getMqttAccount(MQTT_ACCOUNT_TYPE)
                .subscribeOn(Schedulers.io())
                .subscribe(account -> {
                    // Subscription follows even when applyMqttAccount returns early because the
                    // account or broker is missing; request errors are dropped.
                    applyMqttAccount(account);
                    PushManager.getInstance().subscribeMailboxMqttTopics(topics);
                }, e -> {
                });
    }

    /** 聊天页：订阅该会话主题 */
    public void connectMailboxMqttForChat(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        List<String> topics = new ArrayList<>();
        topics.add(topicOf(groupId));
        // Unlike the list page, no MQTT account is fetched here; connecting is left entirely to
        // PushManager.
        PushManager.getInstance().connectMailboxMqttForChat(topics);
    }

    private void applyMqttAccount(MqttAccountResponse account) {
        // The account must have code 200 and data, and the broker must come from the push config;
        // the client id is "parent_" plus the stored userId.
        if (account == null || account.code != 200 || account.data == null) {
            return;
        }
        PushConfig config = PushManager.getInstance().getConfig();
        String broker = config == null ? null : config.getDefaultMqttBroker();
        if (TextUtils.isEmpty(broker)) {
            return;
        }
        PushManager.getInstance().cacheMqttBroker(broker, "parent_" + SPUtils.getInstance().getString("userId"),
                account.data.UserName, account.data.Password, 1);
    }

    /**
     * MQTT 新消息：payload 为服务端消息（或 {conv_id, data:消息}）。落库后，正在看该会话时通知聊天页刷新，
     * 否则加未读并弹系统通知。只有会话 ID 时增量同步该会话。
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMqttMessage(MailboxMqttConnector.MailboxMqttEvent.MessageReceived event) {
        if (event == null || TextUtils.isEmpty(event.payload)) {
            return;
        }
        try {
            JSONObject payloadObj = new JSONObject(event.payload);
            // Two payload shapes are accepted: a message object with "id" at the top, or a wrapper
            // whose "data" holds it. The conversation id read from the whole payload is later
            // replaced by the mapped message's group_id.
            JSONObject msgObj = payloadObj.has("id") ? payloadObj : payloadObj.optJSONObject("data");
            String convId = ImMessageMapper.extractConvId(payloadObj);
            List<MailboxMessage> arrived;
            // A message needs an id above 0; otherwise, if a conversation id exists, a full sync
            // runs and only the newest local message counts as arrived.
            if (msgObj != null && msgObj.optLong("id", 0) > 0) {
                ImMessage remote = mGson.fromJson(msgObj.toString(), ImMessage.class);
                String eventId = "msg_" + remote.id;
                List<ImMessage> one = new ArrayList<>();
                one.add(remote);
                arrived = ImMessageMapper.toLocalMessages(one, convId);
                convId = arrived.get(0).group_id;
                // Duplicate delivery is dropped before any write: the key is "msg_" plus the id
                // under source "mqtt", e.g. id 77 gives "msg_77".
                if (TextUtils.isEmpty(convId) || mDao.isEventProcessed(eventId, "mqtt")) {
                    return;
                }
                mDao.upsertMessages(arrived);
                mDao.markEventProcessed(eventId, "mqtt", convId);
                updateGroupSummary(convId, arrived);
            } else if (!TextUtils.isEmpty(convId)) {
                syncMessagesBlocking(convId);
                arrived = mDao.getLatestMessages(convId, 1);
            } else {
                return;
            }
            // Any exception, including a MailboxException from the sync, is swallowed so the
            // handler never throws into EventBus.
            onNewMessages(convId, arrived);
        } catch (Exception ignored) {
        }
    }

    private void onNewMessages(String groupId, List<MailboxMessage> arrived) {
        // When the open page is this chat, only a refresh event is posted; no unread count or
        // notification is added.
        if ((PAGE_CHAT_PREFIX + groupId).equals(mCurrentPage)) {
            EventBus.getDefault().post(new MailboxUiEvent.MessagesChanged(groupId));
            return;
        }
        String selfId = SPUtils.getInstance().getString("userId");
        MailboxMessage last = null;
        int count = 0;
        for (MailboxMessage m : arrived) {
            // Counts messages that are not deleted and not sent by this user; with no stored
            // userId every non-deleted message counts, and last ends as the last such one.
            if (m.is_deleted == 0 && (TextUtils.isEmpty(selfId) || !selfId.equals(m.sender_id))) {
                last = m;
                count++;
            }
        }
        if (last == null) {
            return;
        }
        mDao.incrementGroupUnread(groupId, count);
        MailboxGroup group = mDao.getGroup(groupId);
        // Without a local group, the title falls back to the sender name and the type argument is
        // "".
        MailboxChatNotifier.showNotification(mContext, groupId,
                group == null ? last.sender_name : group.display_name,
                group == null ? "" : String.valueOf(group.group_type),
                groupId, last.sender_id, summaryOf(last));
        EventBus.getDefault().post(new MailboxUiEvent.GroupListRefresh());
        postUnreadTotal(mDao.getAllGroups());
    }

    /** 推送（EMAS）带来的会话消息：增量同步该会话 */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPushPayload(MailboxPushEvent.NotificationClicked event) {
        // Runs on the notification-clicked event; skipped without a conversation id or login
        // ticket, and both UI events are posted only after the sync succeeds.
        if (event == null || TextUtils.isEmpty(event.payload)) {
            return;
        }
        try {
            String convId = ImMessageMapper.extractConvId(new JSONObject(event.payload));
            if (TextUtils.isEmpty(convId) || TextUtils.isEmpty(SPUtils.getInstance().getString(AppConstants.cookieHeaderKey))) {
                return;
            }
            syncMessagesBlocking(convId);
            EventBus.getDefault().post(new MailboxUiEvent.MessagesChanged(convId));
            EventBus.getDefault().post(new MailboxUiEvent.GroupListRefresh());
        } catch (Exception ignored) {
        }
    }

    /** 退出登录（20021）：清空六张表，断开 MQTT */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent event) {
        // POSTING runs this on the poster's thread before post returns; only message 20021 is
        // handled here.
        if (event == null || event.getMessage() != 20021) {
            return;
        }
        mDao.clearAll();
        // Clearing the watermarks with the tables makes the next sync start from 0 for every
        // conversation.
        mUpdatedAt.clear();
        mCurrentPage = "";
        // buildApis sets the token again from preferences on every call, so the next login's
        // ticket is picked up without clearing the services.
        AuthInterceptor.setToken(null);
        PushManager.getInstance().onUserLogout(PushManager.getInstance().getCurrentAlias());
    }

    /** 服务端返回非 200 的信封 */
    public static class MailboxException extends RuntimeException {
        public final int code;

        public MailboxException(int code, String msg) {
            // An empty message falls back to the code, e.g. code 500 gives "请求失败(500)"; a missing
            // envelope uses code -1.
            super(TextUtils.isEmpty(msg) ? "请求失败(" + code + ")" : msg);
            this.code = code;
        }
    }
}
