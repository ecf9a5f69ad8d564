/*
 * Feeds a RecyclerView with mailbox messages. It keeps an ordered message list and picks one of
 * five row kinds per position, based on tombstone state, sender and payload, then binds each kind
 * through its own ViewHolder. Media rows are rebuilt at bind time inside a LinearLayout container
 * as images, a video cover or a file card. On the right side those views may be wrapped with an
 * upload percentage, read from the shared static progress map, or with a retry icon. Time bars,
 * avatars and the click and long-click handlers are filled in by onBindViewHolder; setSelfAvatar
 * and the media listener setters only affect rows bound after the call.
 */
package com.syderio.mailbox.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syderio.mailbox.R;
import com.syderio.mailbox.model.AttachmentRef;
import com.syderio.mailbox.model.MailboxMessage;
import com.syderio.mailbox.model.MessagePayload;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 邮箱消息列表适配器
 * 5 种 ViewHolder：
 *   TYPE_LEFT_TEXT   - 好友/系统文本消息
 *   TYPE_RIGHT_TEXT  - 自己文本消息
 *   TYPE_LEFT_MEDIA  - 好友/系统图片/视频/文件
 *   TYPE_RIGHT_MEDIA - 自己图片/视频/文件
 *   TYPE_TOMBSTONE   - 已删除/撤回消息
 * 微信式时间分隔条：消息间隔 >= 5 分钟 或 跨天 时显示。
 * 媒体：图片缩略图（Glide）、视频封面+▶、文件渲染名称/大小/📄图标，均可点击。
 */
public class MailboxMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; each must
     * stay distinct or rows would be inflated with the wrong layout.
     */
    private static final int TYPE_LEFT_TEXT = 0;
    private static final int TYPE_RIGHT_TEXT = 1;
    private static final int TYPE_LEFT_MEDIA = 2;
    private static final int TYPE_RIGHT_MEDIA = 3;
    private static final int TYPE_TOMBSTONE = 4;

    /**
     * Backing list in display order, oldest first: prependMessages inserts at index 0 and
     * appendMessage adds at the end. setMessages stores the caller's list itself, so later appends
     * and prepends change that same list.
     */
    private List<MailboxMessage> mMessages = new ArrayList<>();
    /**
     * Compared with sender_id in getItemViewType; when null, every non-tombstone row is laid out
     * on the left.
     */
    private String mCurrentUserId;

    // 每条发送中消息的实时上传进度百分比（ConcurrentHashMap，非 UI 线程可写）
    private static final Map<String, Integer> SEND_PROGRESS = new ConcurrentHashMap<>();

    public MailboxMessageAdapter(String currentUserId) {
        mCurrentUserId = currentUserId;
    }

    /** 供发送任务在非 UI 线程更新上传进度，send_status=1（发送中）的 item 绑定时显示百分比 */
    public static void setSendProgress(String localMsgId, int percent) {
        // A null id would make ConcurrentHashMap.put throw, so it is dropped here.
        if (localMsgId == null) return;
        // Clamps to 0..100, e.g. 130 becomes 100 and -5 becomes 0. Nothing is redrawn here;
        // wrapSendStatus reads the value only when the row is bound, so a new percentage appears
        // after the row is rebound.
        SEND_PROGRESS.put(localMsgId, Math.min(Math.max(percent, 0), 100));
    }

    /**
     * 300000 ms, compared in shouldShowTimeBar with the gap between neighbouring messages.
     */
    private static final long TIME_BAR_INTERVAL_MS = 5 * 60 * 1000L; // 5 分钟

    public void setMessages(List<MailboxMessage> messages) {
        // A null list becomes an empty one so getItemCount and the other methods never meet null;
        // every row is then redrawn.
        mMessages = messages == null ? new ArrayList<>() : messages;
        notifyDataSetChanged();
    }

    public void appendMessage(MailboxMessage message) {
        if (message != null) {
            mMessages.add(message);
            // Reports only the new last position; its time bar is worked out from the row before
            // it when it is bound.
            notifyItemInserted(mMessages.size() - 1);
        }
    }

    /**
     * 向头部插入一批旧消息（分页加载上一页）。先按 message_id 从批中去重已存在项，
     * 避免与已有消息重复，空消息跳过。
     * @return 实际插入条数
     */
    public int prependMessages(List<MailboxMessage> olderMessages) {
        // An empty or null batch changes nothing and returns 0.
        if (olderMessages == null || olderMessages.isEmpty()) return 0;
        // Ids already in the list, so a page that overlaps the current rows does not duplicate
        // them.
        HashSet<String> existing = new HashSet<>();
        for (MailboxMessage m : mMessages) {
            if (m != null && m.message_id != null) existing.add(m.message_id);
        }
        List<MailboxMessage> toAdd = new ArrayList<>();
        for (MailboxMessage m : olderMessages) {
            if (m == null) continue;
            // Messages without an id are never treated as duplicates and are always kept. Adding
            // each kept id also filters repeats inside the batch, e.g. existing {a, b} and batch
            // [x, a, null, y, x] keeps [x, y] and returns 2.
            if (m.message_id != null && existing.contains(m.message_id)) continue;
            toAdd.add(m);
            existing.add(m.message_id);
        }
        if (toAdd.isEmpty()) return 0;
        // The batch keeps its own order ahead of the current rows, and the returned count equals
        // how many rows now sit ahead of the previously first row.
        mMessages.addAll(0, toAdd);
        notifyItemRangeInserted(0, toAdd.size());
        return toAdd.size();
    }

    /** 当前 messages 中最小的正 group_seq；无有效值返回 Long.MAX_VALUE */
    public long minGroupSeq() {
        // Non-positive seqs are skipped, e.g. seqs 0, 15, 12 give 12; an empty list or one with no
        // positive seq yields Long.MAX_VALUE.
        long min = Long.MAX_VALUE;
        for (MailboxMessage m : mMessages) {
            if (m != null && m.group_seq > 0 && m.group_seq < min) {
                min = m.group_seq;
            }
        }
        return min;
    }

    /** 当前消息在 adapter 列表中的下标，未找到返回 -1 */
    public int indexOf(MailboxMessage msg) {
        // Uses the list's equals-based lookup, so the match follows however MailboxMessage defines
        // equality.
        if (msg == null) return -1;
        return mMessages.indexOf(msg);
    }

    // 成员头像 map：sender_id → avatar_url
    private Map<String, String> mMemberAvatars;
    // 自己头像 url
    private String mSelfAvatar;

    public void setMemberAvatars(Map<String, String> avatars) {
        mMemberAvatars = avatars;
        // Rebinds all rows only when some exist, since resolveAvatar reads the map on each bind;
        // the map is held, not copied.
        if (getItemCount() > 0) notifyDataSetChanged();
    }

    public void setSelfAvatar(String avatarUrl) {
        // No refresh here: only rows bound after this call pick up the new self avatar.
        mSelfAvatar = avatarUrl;
    }

    @Override
    public int getItemViewType(int position) {
        MailboxMessage msg = mMessages.get(position);
        // Tombstones are checked first so a deleted message never reaches the sender or media
        // checks.
        if (isTombstone(msg)) return TYPE_TOMBSTONE;
        // Own messages go right when sender_id matches the current user, or when sender_id is
        // empty and the role is "parent". With a null current user every row falls to the left.
        boolean isRight = mCurrentUserId != null
                && (mCurrentUserId.equals(msg.sender_id)
                || (TextUtils.isEmpty(msg.sender_id) && "parent".equals(msg.sender_role)));
        // Media is decided from the payload only; message_type alone never makes a media row.
        boolean isMedia = isMediaMessage(msg);
        if (isRight) return isMedia ? TYPE_RIGHT_MEDIA : TYPE_RIGHT_TEXT;
        return isMedia ? TYPE_LEFT_MEDIA : TYPE_LEFT_TEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any unknown type, as well as TYPE_LEFT_TEXT, falls to the default left text layout.
        switch (viewType) {
            case TYPE_RIGHT_TEXT:
                return new RightTextViewHolder(
                        inflater.inflate(R.layout.item_mailbox_msg_right, parent, false));
            case TYPE_LEFT_MEDIA:
                return new LeftMediaViewHolder(
                        inflater.inflate(R.layout.item_mailbox_msg_media_left, parent, false));
            case TYPE_RIGHT_MEDIA:
                return new RightMediaViewHolder(
                        inflater.inflate(R.layout.item_mailbox_msg_media_right, parent, false));
            case TYPE_TOMBSTONE:
                return new TombstoneViewHolder(
                        inflater.inflate(R.layout.item_mailbox_msg_tombstone, parent, false));
            default:
                return new LeftTextViewHolder(
                        inflater.inflate(R.layout.item_mailbox_msg_left, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MailboxMessage msg = mMessages.get(position);

        // Tombstone rows return before the long-click and time-bar setup, so they get neither.
        if (holder instanceof TombstoneViewHolder) {
            ((TombstoneViewHolder) holder).bind(msg);
            return;
        }

        // 长按：先绑在整行兜底（空白区域也可触发）；媒体气泡渲染时会再绑到 bubble 等子 view 上，
        // 否则图片/视频/文件/气泡会拦截点击导致长按事件冒泡不到 row，菜单永远弹不出。
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnMessageLongClickListener != null && !isTombstone(msg)) {
                mOnMessageLongClickListener.onMessageLongClick(msg);
            }
            return true; // 消费该事件
        });

        // 时间分隔条（第一条 / 与上一条间隔 >= 5 分钟 / 跨天时显示）
        bindTime(holder, position);

        if (holder instanceof LeftTextViewHolder) {
            LeftTextViewHolder h = (LeftTextViewHolder) holder;
            h.bind(msg);
            // Left rows use the message's own avatar or the member map, while right rows always
            // use mSelfAvatar.
            loadAvatar(h.ivAvatar, resolveAvatar(msg));
        } else if (holder instanceof RightTextViewHolder) {
            RightTextViewHolder h = (RightTextViewHolder) holder;
            h.bind(msg, mOnMediaErrorClickListener);
            loadAvatar(h.ivAvatar, mSelfAvatar);
        } else if (holder instanceof LeftMediaViewHolder) {
            LeftMediaViewHolder h = (LeftMediaViewHolder) holder;
            h.bind(msg, mOnMediaClickListener, mOnMediaErrorClickListener);
            // Called after bind, because bind rebuilds the container's children and listeners set
            // earlier would be lost with the removed views.
            bindMediaContainerLongClick(h.mediaContainer, msg);
            loadAvatar(h.ivAvatar, resolveAvatar(msg));
        } else if (holder instanceof RightMediaViewHolder) {
            RightMediaViewHolder h = (RightMediaViewHolder) holder;
            h.bind(msg, mOnMediaClickListener, mOnMediaErrorClickListener);
            bindMediaContainerLongClick(h.mediaContainer, msg);
            loadAvatar(h.ivAvatar, mSelfAvatar);
        }
    }

    /** 给 mediaContainer 容器及其所有子 view（含 wrapSendStatus 包出来的 FrameLayout）绑定长按 */
    private void bindMediaContainerLongClick(View mediaContainer, MailboxMessage msg) {
        // Only the container and its direct children get the handler; views nested deeper, such as
        // the image inside a send-status FrameLayout, are not reached by this loop.
        if (mediaContainer == null || msg == null) return;
        setMediaLongClick(mediaContainer, msg);
        if (mediaContainer instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) mediaContainer;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setMediaLongClick(vg.getChildAt(i), msg);
            }
        }
    }

    private void setMediaLongClick(View v, MailboxMessage msg) {
        if (v == null) return;
        v.setOnLongClickListener(view -> {
            // No isTombstone check is needed here because getItemViewType never gives a tombstone
            // a media row.
            if (mOnMessageLongClickListener != null) {
                mOnMessageLongClickListener.onMessageLongClick(msg);
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /** 5 分钟或跨天显示时间分隔条 */
    private void bindTime(RecyclerView.ViewHolder holder, int position) {
        TextView tvTime = holder.itemView.findViewById(R.id.tv_time);
        if (tvTime == null) return;
        MailboxMessage msg = mMessages.get(position);
        boolean show;
        // The first row always shows a bar, whatever its timestamp.
        if (position == 0) {
            show = true;
        } else {
            MailboxMessage prev = mMessages.get(position - 1);
            show = shouldShowTimeBar(prev, msg);
        }
        if (show) {
            // A message with no usable time shows a visible but empty bar, since formatTime
            // returns "" for 0.
            long ms = getTimeMs(msg);
            tvTime.setText(formatTime(ms));
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }

    private static boolean shouldShowTimeBar(MailboxMessage prev, MailboxMessage cur) {
        long prevMs = getTimeMs(prev);
        long curMs = getTimeMs(cur);
        // If either side has no usable time, the bar is shown, so unknown times never hide it.
        if (prevMs <= 0 || curMs <= 0) return true;
        // E.g. 10:00 then 10:04 is 4 minutes, under the limit, so no bar unless the day changed;
        // 23:58 then 00:01 is only 3 minutes but crosses midnight, so the bar shows. A message
        // older than its predecessor gives a negative gap and relies on the day check alone.
        if (curMs - prevMs >= TIME_BAR_INTERVAL_MS) return true;
        return !isSameDay(prevMs, curMs);
    }

    private static long getTimeMs(MailboxMessage msg) {
        if (msg == null) return 0;
        // E.g. server_created_at 120 gives 120000 ms; server time always wins over group_seq.
        if (msg.server_created_at > 0) return msg.server_created_at * 1000L; // 秒转毫秒
        // Used only when there is no server time; a seq at or below the threshold returns 0, which
        // callers treat as unknown.
        if (msg.group_seq > 1_000_000_000_000L) return msg.group_seq; // 足够大的 group_seq 视为毫秒时间戳
        return 0;
    }

    private static boolean isSameDay(long a, long b) {
        // Both days are computed in the device's default time zone through Calendar.getInstance.
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return isSameDay(ca, cb);
    }

    private static boolean isSameDay(Calendar ca, Calendar cb) {
        // Year plus day-of-year identifies a calendar day; day-of-year alone would match the same
        // day in different years.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    private static String formatTime(long ms) {
        // An unknown time (0 or negative) formats as an empty string.
        if (ms <= 0) return "";
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(ms);
        Calendar now = Calendar.getInstance();

        // Formats grow from short to long: today gives HH:mm, yesterday prefixes 昨天, earlier this
        // year adds month and day, and older messages add the year.
        if (isSameDay(msgCal, now)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgCal.getTime());
        }
        Calendar yesterday = Calendar.getInstance();
        // Yesterday is built by rolling the current day back one day, and Calendar.add carries the
        // change across a year boundary.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(msgCal, yesterday)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgCal.getTime());
        }
        if (msgCal.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return new SimpleDateFormat("M月d日 HH:mm", Locale.getDefault()).format(msgCal.getTime());
        }
        return new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.getDefault()).format(msgCal.getTime());
    }

    // ── 文本提取 ──

    private static String extractText(MailboxMessage msg) {
        // Checked before the payload so a retracted message shows the retraction text instead of
        // its old content.
        if ("MESSAGE_DELETED".equals(msg.event_type)) {
            return "消息已撤回";
        }
        if (msg.payload != null) {
            // Payload text wins over media labels, so a message with both text and images shows
            // only its text here.
            if (!TextUtils.isEmpty(msg.payload.text)) return msg.payload.text;
            if (msg.payload.images != null && !msg.payload.images.isEmpty()) return "[图片]";
            if (msg.payload.video != null) return "[视频]";
            if (msg.payload.file != null) return "[文件]";
        }
        // Falls back to message_type when the payload is missing or empty; an unknown type with no
        // text gives an empty string.
        if (!TextUtils.isEmpty(msg.message_type)) {
            switch (msg.message_type) {
                case "image": return "[图片]";
                case "video": return "[视频]";
                case "file": return "[文件]";
            }
        }
        return "";
    }

    // ── 媒体相关判定 ──

    private static boolean isMediaMessage(MailboxMessage msg) {
        // Same payload checks as extractText but without text, so a message with text and an image
        // is still a media row.
        return msg != null && msg.payload != null
                && ((msg.payload.images != null && !msg.payload.images.isEmpty())
                || msg.payload.video != null
                || msg.payload.file != null);
    }

    /** 把 file:// URI 转成绝对路径，否则 Glide load(String) 会按 URL 解析导致加载失败 */
    private static String toRealPath(String path) {
        if (TextUtils.isEmpty(path)) return null;
        if (path.startsWith("file://")) {
            try {
                return Uri.parse(path).getPath();
            } catch (Exception e) {
                return path;
            }
        }
        return path;
    }

    /** 选取图片加载源：local_path > thumbnail_url > download_url */
    private static String pickImageSource(AttachmentRef att) {
        if (att == null) return null;
        // Null when local path, thumbnail and download URL are all empty.
        if (!TextUtils.isEmpty(att.local_path)) return att.local_path;
        if (!TextUtils.isEmpty(att.thumbnail_url)) return att.thumbnail_url;
        if (!TextUtils.isEmpty(att.download_url)) return att.download_url;
        return null;
    }

    private static String formatFileSize(long size) {
        // A zero or unknown size shows the generic file label instead of a number.
        if (size <= 0) return "文件";
        String[] units = new String[]{"B", "KB", "MB", "GB"};
        double v = size;
        int i = 0;
        // Divides by 1024 until below 1024 or GB is reached, e.g. 1536 gives 1.5KB, 500 gives
        // 500B, and five terabytes stay in GB as 5120.0GB.
        while (v >= 1024 && i < units.length - 1) {
            v /= 1024.0;
            i++;
        }
        // Bytes print as a whole number; larger units use one decimal, formatted in the default
        // locale.
        return (i == 0 ? String.valueOf((long) v) : String.format("%.1f", v)) + units[i];
    }

    // ── ViewHolder：文本消息 ──

    static class LeftTextViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvSender;
        TextView tvContent;

        LeftTextViewHolder(View v) {
            super(v);
            ivAvatar = v.findViewById(R.id.iv_left_avatar);
            tvSender = v.findViewById(R.id.tv_left_sender);
            tvContent = v.findViewById(R.id.tv_left_content);
        }

        void bind(MailboxMessage msg) {
            // The sender line is set to GONE when the name is empty, so it takes no space.
            if (!TextUtils.isEmpty(msg.sender_name)) {
                tvSender.setText(msg.sender_name);
                tvSender.setVisibility(View.VISIBLE);
            } else {
                tvSender.setVisibility(View.GONE);
            }
            tvContent.setText(extractText(msg));
        }
    }

    static class RightTextViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvContent;
        android.widget.ImageView ivStatus;

        RightTextViewHolder(View v) {
            super(v);
            ivAvatar = v.findViewById(R.id.iv_right_avatar);
            tvContent = v.findViewById(R.id.tv_right_content);
            ivStatus = v.findViewById(R.id.iv_right_send_status);
        }

        void bind(MailboxMessage msg, OnMediaErrorClickListener errListener) {
            tvContent.setText(extractText(msg));
            // 发送失败（send_status == 2）：显示感叹号图标，点击重发
            if (msg.send_status == 2 && ivStatus != null) {
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setTag(msg);
                ivStatus.setOnClickListener(v -> {
                    if (errListener != null && v.getTag() instanceof MailboxMessage) {
                        errListener.onRetry((MailboxMessage) v.getTag());
                    }
                });
            } else if (ivStatus != null) {
                ivStatus.setVisibility(View.GONE);
                // The listener is cleared for other statuses so a recycled view does not keep an
                // old retry action.
                ivStatus.setOnClickListener(null);
            }
        }
    }

    // ── ViewHolder：媒体消息（左/右各自布局） ──

    static class LeftMediaViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvSender;
        LinearLayout mediaContainer;

        LeftMediaViewHolder(View v) {
            super(v);
            ivAvatar = v.findViewById(R.id.iv_left_avatar);
            tvSender = v.findViewById(R.id.tv_left_sender);
            mediaContainer = v.findViewById(R.id.media_container);
        }

        void bind(MailboxMessage msg, OnMediaClickListener listener, OnMediaErrorClickListener errListener) {
            if (!TextUtils.isEmpty(msg.sender_name)) {
                tvSender.setText(msg.sender_name);
                tvSender.setVisibility(View.VISIBLE);
            } else {
                tvSender.setVisibility(View.GONE);
            }
            // Children are rebuilt on every bind because a recycled holder may have shown another
            // message's media.
            mediaContainer.removeAllViews();
            // With isRight false, wrapSendStatus returns each view unwrapped.
            inflateMediaViews(itemView.getContext(), mediaContainer, msg, listener, false, errListener);
        }
    }

    static class RightMediaViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        LinearLayout mediaContainer;

        RightMediaViewHolder(View v) {
            super(v);
            ivAvatar = v.findViewById(R.id.iv_right_avatar);
            mediaContainer = v.findViewById(R.id.media_container);
        }

        void bind(MailboxMessage msg, OnMediaClickListener listener, OnMediaErrorClickListener errListener) {
            mediaContainer.removeAllViews();
            inflateMediaViews(itemView.getContext(), mediaContainer, msg, listener, true, errListener);
        }
    }

    // 媒体消息添加进 LinearLayout：图片逐张；否则视频封面带 ▶；否则文件显示名称大小 📄。
    // 每个 view 放进 wrapSendStatus 包裹（右侧发送中显示百分比，失败显示重发图标）。
    private static void inflateMediaViews(Context ctx, LinearLayout container, MailboxMessage msg,
                                          OnMediaClickListener listener, boolean isRight,
                                          OnMediaErrorClickListener errListener) {
        // Without a payload the container stays empty.
        if (msg == null || msg.payload == null) return;
        MessagePayload payload = msg.payload;
        // 100 dp in pixels, e.g. density 2.0 gives 200 px wide and at most 300 px high.
        int maxSize = (int) (100
                * ctx.getResources().getDisplayMetrics().density);

        // 图片：每张一个 View
        if (payload.images != null && !payload.images.isEmpty()) {
            for (int i = 0; i < payload.images.size(); i++) {
                AttachmentRef att = payload.images.get(i);
                // Copies the message's server time into each attachment, which the click callbacks
                // then receive along with it.
                att.server_time_sec = msg.server_created_at;
                ImageView iv = new ImageView(ctx);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(maxSize, ViewGroup.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, not scaled by density.
                lp.setMargins(4, 4, 4, 4);
                iv.setLayoutParams(lp);
                iv.setAdjustViewBounds(true);
                iv.setMaxHeight(maxSize * 3 / 2);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String src = toRealPath(pickImageSource(att));
                // Placeholder and error use the same gallery icon, so a missing source looks the
                // same as one still loading.
                Glide.with(ctx).load(src)
                        .placeholder(android.R.drawable.ic_menu_gallery)
                        .error(android.R.drawable.ic_menu_gallery)
                        .into(iv);
                iv.setClickable(true);
                final int idx = i;
                // The click hands over the whole image list together with this image's index.
                iv.setOnClickListener(v -> { if (listener != null) listener.onImageClick(payload.images, idx); });
                container.addView(wrapSendStatus(ctx, iv, msg, isRight, errListener));
            }
            // Images take precedence: a message with images never renders its video or file.
            return;
        }

        // 视频：封面 ▶ View（加载失败显示占位）
        if (payload.video != null) {
            AttachmentRef att = payload.video;
            att.server_time_sec = msg.server_created_at;
            // Video is rendered only without images, and a file on the same payload is then
            // skipped.
            container.addView(wrapSendStatus(ctx, buildVideoCover(ctx, att, listener), msg, isRight, errListener));
            return;
        }

        // 文件：名称 大小 📄 View
        if (payload.file != null) {
            AttachmentRef att = payload.file;
            att.server_time_sec = msg.server_created_at;
            // Passes "file" as the type, so buildFileCard shows the name without a play prefix.
            View fv = buildFileCard(ctx, isRight, "file",
                    att.file_name, att.size, att.mime_type);
            fv.setClickable(true);
            fv.setOnClickListener(v -> { if (listener != null) listener.onFileClick(payload.file); });
            container.addView(wrapSendStatus(ctx, fv, msg, isRight, errListener));
        }
    }

    /** 仅右侧且 send_status 非 0 时包一层：发送中显示百分比，发送失败显示重发图标 */
    private static View wrapSendStatus(Context ctx, View content, MailboxMessage msg, boolean isRight,
                                       OnMediaErrorClickListener errListener) {
        // 左侧 / send_status == 0：无需包裹，省一层 FrameLayout
        if (!isRight || msg == null || msg.send_status == 0) {
            // Left rows and status 0 return the content as is; a right row with a status other
            // than 1 or 2 gets a wrapper with no overlay.
            return content;
        }
        FrameLayout wrapper = new FrameLayout(ctx);
        wrapper.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Density is truncated to an int, e.g. 2.75 gives 2, so 26 * dp is 52 px.
        int dp = (int) ctx.getResources().getDisplayMetrics().density;
        if (msg.send_status == 1) {
            // 发送中：中央显示百分比文字
            Integer pcObj = SEND_PROGRESS.get(msg.local_msg_id);
            // No entry yet shows 0%; the value is read once here, so later progress needs a rebind
            // to appear.
            int pc = pcObj == null ? 0 : pcObj;
            TextView tv = new TextView(ctx);
            tv.setText(pc + "%");
            tv.setTextColor(0xFFFFFFFF);
            tv.setTextSize(13f);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(0x80000000); // 文字胶囊底，避免白底白字看不清
            tv.setPadding(6 * dp, 2 * dp, 6 * dp, 2 * dp);
            FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tlp.gravity = Gravity.CENTER;
            tv.setLayoutParams(tlp);
            wrapper.addView(tv);
        } else if (msg.send_status == 2) {
            // 发送失败图标，点击重发
            ImageView iv = new ImageView(ctx);
            iv.setImageResource(R.drawable.mailbox_ic_send_failed);
            FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams(26 * dp, 26 * dp);
            ilp.gravity = Gravity.CENTER;
            iv.setLayoutParams(ilp);
            // Same tag-based retry as the text row, so the handler always uses the message bound
            // to this view.
            iv.setTag(msg);
            iv.setClickable(true);
            iv.setOnClickListener(v -> {
                if (errListener != null && v.getTag() instanceof MailboxMessage) {
                    errListener.onRetry((MailboxMessage) v.getTag());
                }
            });
            wrapper.addView(iv);
        }
        return wrapper;
    }

    /** 视频封面：Glide 显示封面，加载中/失败时显示播放占位图，中央叠加 ▶ 图标 */
    private static View buildVideoCover(Context ctx, AttachmentRef att, OnMediaClickListener listener) {
        FrameLayout fl = new FrameLayout(ctx);
        int maxSize = (int) (100
                * ctx.getResources().getDisplayMetrics().density);

        // Glide 加载封面；失败用 mailbox_ic_video_placeholder 兜底，避免空白块
        ImageView cover = new ImageView(ctx);
        cover.setLayoutParams(new FrameLayout.LayoutParams(maxSize, ViewGroup.LayoutParams.WRAP_CONTENT));
        cover.setAdjustViewBounds(true);
        cover.setMaxHeight(maxSize * 3 / 2);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Same source order as images, so a local path or thumbnail serves as the cover.
        String src = toRealPath(pickImageSource(att));
        Glide.with(ctx).load(src)
                .placeholder(R.drawable.mailbox_ic_video_placeholder)
                .error(R.drawable.mailbox_ic_video_placeholder)
                .into(cover);
        fl.addView(cover);

        // 居中 ▶ 图标
        ImageView play = new ImageView(ctx);
        // 24 dp scaled by the unrounded density, unlike the truncated value in wrapSendStatus.
        int playSize = (int) (24 * ctx.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams palp = new FrameLayout.LayoutParams(playSize, playSize);
        palp.gravity = Gravity.CENTER;
        play.setLayoutParams(palp);
        play.setImageResource(R.drawable.mailbox_ic_play);
        fl.addView(play);

        fl.setClickable(true);
        // Only the frame handles clicks; the cover and play icon sit inside it.
        fl.setOnClickListener(v -> { if (listener != null) listener.onVideoClick(att); });
        return fl;
    }

    /** 文件气泡：左侧名称+大小（竖排，名称单行省略），右侧带背景的 📄 图标 */
    private static View buildFileCard(Context ctx, boolean isRight, String type,
                                      String fileName, long size, String mime) {
        float dp = ctx.getResources().getDisplayMetrics().density;
        LinearLayout card = new LinearLayout(ctx);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding((int)(10 * dp), (int)(10 * dp), (int)(10 * dp), (int)(10 * dp));
        // Width is fixed at 200 dp, and only the left card gets the bubble background.
        if (!isRight) card.setBackgroundResource(R.drawable.mailbox_bubble_left);
        card.setLayoutParams(new LinearLayout.LayoutParams((int)(200 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout texts = new LinearLayout(ctx);
        texts.setOrientation(LinearLayout.VERTICAL);
        // An empty name or the literal string "null" falls back to the generic file label.
        String name = TextUtils.isEmpty(fileName) || "null".equals(fileName) ? "文件" : fileName;
        TextView tv = new TextView(ctx);
        // Only the type "video" adds a play prefix to the name.
        tv.setText("video".equals(type) ? "▶ " + name : name);
        tv.setTextColor(0xFF333333);
        tv.setTextSize(14f);
        tv.setSingleLine(true);
        tv.setEllipsize(android.text.TextUtils.TruncateAt.END);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        texts.addView(tv, new LinearLayout.LayoutParams(-1, -2));

        TextView sz = new TextView(ctx);
        sz.setText(formatFileSize(size));
        sz.setTextColor(0xFF999999);
        sz.setTextSize(12f);
        LinearLayout.LayoutParams szLp = new LinearLayout.LayoutParams(-1, -2);
        szLp.topMargin = (int)(4 * dp);
        texts.addView(sz, szLp);
        // Width 0 with weight 1 gives the text column the space left beside the icon, so long
        // names are ellipsized instead of pushing the icon out.
        card.addView(texts, new LinearLayout.LayoutParams(0, -2, 1f));

        // 右侧文件图标：mailbox_bg_file_icon 背景 + 📄
        TextView icon = new TextView(ctx);
        icon.setText("📄");
        icon.setTextSize(22f);
        icon.setGravity(Gravity.CENTER);
        icon.setBackgroundResource(R.drawable.mailbox_bg_file_icon);
        int p = (int)(8 * dp);
        icon.setPadding(p, p, p, p);
        LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(-2, -2);
        ilp.leftMargin = (int)(10 * dp);
        card.addView(icon, ilp);
        return card;
    }

    // ── ViewHolder：撤回/墓碑消息 ──
    static class TombstoneViewHolder extends RecyclerView.ViewHolder {
        TextView tvTombstone;

        TombstoneViewHolder(View v) {
            super(v);
            tvTombstone = v.findViewById(R.id.tv_tombstone);
        }

        void bind(MailboxMessage msg) {
            // Shows the same fixed text whatever the message holds.
            tvTombstone.setText("该内容已被移除");
        }
    }

    public static boolean isTombstone(MailboxMessage msg) {
        // Either is_deleted equal to 1 or a MESSAGE_DELETED event counts, and null is never a
        // tombstone.
        return msg != null
                && (msg.is_deleted == 1
                || "MESSAGE_DELETED".equals(msg.event_type));
    }

    private String resolveAvatar(MailboxMessage msg) {
        if (msg == null) return null;
        // A per-message avatar beats the member map; with no id or no map the result is null and
        // the default avatar shows.
        if (!TextUtils.isEmpty(msg.sender_avatar)) return msg.sender_avatar;
        if (mMemberAvatars != null && !TextUtils.isEmpty(msg.sender_id)) {
            return mMemberAvatars.get(msg.sender_id);
        }
        return null;
    }

    private void loadAvatar(ImageView iv, String url) {
        if (iv == null) return;
        Glide.with(iv.getContext())
                .load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(R.drawable.mailbox_default_avatar)
                .error(R.drawable.mailbox_default_avatar)
                .into(iv);
    }

    // ── 回调接口 ──
    public interface OnMediaErrorClickListener {
        /**
         * Receives the failed message from either the text row's status icon or a media overlay.
         */
        void onRetry(MailboxMessage msg);
    }

    public interface OnMediaClickListener {
        /**
         * index is the tapped picture's position within images.
         */
        void onImageClick(List<AttachmentRef> images, int index);
        void onVideoClick(AttachmentRef video);
        void onFileClick(AttachmentRef file);
    }

    /**
     * Passed into holders at bind time, so a listener set later only reaches rows bound
     * afterwards; the same holds for the error listener.
     */
    private OnMediaClickListener mOnMediaClickListener;

    public void setOnMediaClickListener(OnMediaClickListener listener) {
        mOnMediaClickListener = listener;
    }

    private OnMediaErrorClickListener mOnMediaErrorClickListener;

    public void setOnMediaErrorClickListener(OnMediaErrorClickListener listener) {
        mOnMediaErrorClickListener = listener;
    }

    public interface OnMessageLongClickListener {
        void onMessageLongClick(MailboxMessage msg);
    }

    /**
     * Read at press time by the row and media long-click lambdas, so it may be set or changed at
     * any point.
     */
    private OnMessageLongClickListener mOnMessageLongClickListener;

    public void setOnMessageLongClickListener(OnMessageLongClickListener listener) {
        mOnMessageLongClickListener = listener;
    }
}
