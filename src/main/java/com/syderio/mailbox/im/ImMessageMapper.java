/*
 * Converts IM server models to the local mailbox models, and local message type names back to
 * codes. toLocalMessages and toLocalGroups walk server lists and delegate to toLocal and
 * toLocalGroup, which use parseTime for timestamps in seconds, the type and sender code tables,
 * and applyMediaMeta to fill attachment details from a JSON metadata string. extractConvId and
 * JSONUnit pull a conversation ID out of loosely shaped JSON. No state is kept; only
 * applyMediaMeta and toLocalMessages write into objects they are given.
 */
package com.syderio.mailbox.im;

import android.text.TextUtils;

import com.syderio.mailbox.model.AttachmentRef;
import com.syderio.mailbox.model.MailboxGroup;
import com.syderio.mailbox.model.MailboxMessage;
import com.syderio.mailbox.model.MessagePayload;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 服务端 IM 数据与本地模型之间的映射。
 */
public final class ImMessageMapper {

    private ImMessageMapper() {
    }

    /**
     * 读取 JSONObject 字段；对象为空或缺少字段时返回默认值。
     */
    static final class JSONUnit {
        final JSONObject o;

        JSONUnit(JSONObject o) {
            this.o = o;
        }

        /**
         * Yields the value as text, e.g. a numeric 7 under k comes back as "7"; an empty string is
         * returned as is, not replaced by fb.
         */
        String str(String k, String fb) {
            if (o == null) {
                return fb;
            }
            // has() and isNull() are checked first so a missing or JSON null key always yields fb.
            if (o.has(k) && !o.isNull(k)) {
                return o.optString(k, fb);
            }
            return fb;
        }
    }

    /**
     * Inverse of toLocalMsgType: image 2, voice 3, video 4, file 5, system 6; "text", null or any
     * unknown name gives 1.
     */
    public static int fromLocalMsgType(String type) {
        if ("image".equals(type)) {
            return 2;
        } else if ("voice".equals(type)) {
            return 3;
        } else if ("video".equals(type)) {
            return 4;
        } else if ("file".equals(type)) {
            return 5;
        } else if ("system".equals(type)) {
            return 6;
        } else {
            return 1;
        }
    }

    /**
     * 解析 media_meta JSON，填充附件的文件名、大小、时长与缩略图，返回文件名；
     * 无法解析时原样作为文件名。
     */
    public static String applyMediaMeta(String mediaMetaJson, AttachmentRef ref) {
        if (ref == null) {
            return mediaMetaJson;
        }
        // Null or empty metadata returns null and leaves ref untouched, so toLocal ends with a
        // null file_name.
        if (TextUtils.isEmpty(mediaMetaJson)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(mediaMetaJson);
            String fn = o.optString("file_name", null);
            // Without a file_name the whole JSON text becomes the name: {"size":10} yields that
            // text as file_name and size 10.
            if (TextUtils.isEmpty(fn)) {
                fn = mediaMetaJson;
            }
            ref.file_name = fn;
            ref.size = o.optLong("size", 0L);
            ref.duration = o.optInt("duration", 0);
            String th = o.optString("thumb", null);
            // The thumbnail is set only for a non-empty thumb, so an existing thumbnail_url
            // survives; size and duration are always overwritten, with 0 as default.
            if (!TextUtils.isEmpty(th)) {
                ref.thumbnail_url = th;
            }
            return fn;
        } catch (Exception ignored) {
            // A parse failure happens before any field is written, so size, duration and thumbnail
            // keep their earlier values.
            ref.file_name = mediaMetaJson;
            return mediaMetaJson;
        }
    }

    /**
     * 从常见信封字段中取会话 ID。
     */
    public static String extractConvId(JSONObject data) {
        if (data == null) {
            return null;
        }
        // isNull is true for a missing key and for JSON null, so both fall through to the next
        // spelling.
        String c = data.isNull("conv_id") ? null : data.optString("conv_id", null);
        if (TextUtils.isEmpty(c)) {
            c = data.isNull("convId") ? null : data.optString("convId", null);
        }
        if (TextUtils.isEmpty(c)) {
            JSONObject inner = data.optJSONObject("data");
            JSONUnit u = new JSONUnit(inner);
            // In a nested data object conv_id wins; the inner call only supplies the convId
            // fallback.
            c = u.str("conv_id", u.str("convId", null));
        }
        return TextUtils.isEmpty(c) ? null : c;
    }

    /**
     * Turns a server timestamp into epoch seconds; null, blank or unparseable input gives 0.
     */
    private static long parseTime(String ts) {
        if (TextUtils.isEmpty(ts)) {
            return 0L;
        }
        String value = ts.trim();
        if (value.matches("\\d+")) {
            long num = Long.parseLong(value);
            // Numbers over 10,000,000,000 are read as milliseconds: 25000000000 becomes 25000000,
            // while 1500 stays 1500 seconds. A digit run too long for a long throws
            // NumberFormatException out of this method.
            return num > 10000000000L ? num / 1000L : num;
        }
        String[] patterns = new String[]{
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss.SSS",
                "yyyy/MM/dd HH:mm:ss"
        };
        for (String p : patterns) {
            try {
                // The first pattern that parses wins; a fresh formatter per try means none is
                // shared between threads, and text is read in the default time zone.
                return new SimpleDateFormat(p, Locale.CHINA).parse(value).getTime() / 1000L;
            } catch (Exception ignored) {
            }
        }
        return 0L;
    }

    /**
     * remote must be non-null. Its id fills message_id (as text), group_seq and sync_seq; status 0
     * marks a deleted message, any other status a new one.
     */
    public static MailboxMessage toLocal(ImMessage remote) {
        MailboxMessage local = new MailboxMessage();
        local.message_id = String.valueOf(remote.id);
        local.group_id = remote.conv_id;
        local.group_seq = remote.id;
        local.sync_seq = remote.id;
        local.event_type = remote.status == 0 ? "MESSAGE_DELETED" : "NEW_MESSAGE";
        local.sender_id = remote.sender_id;
        local.sender_role = toSenderRole(remote.sender_type);
        local.sender_name = TextUtils.isEmpty(remote.senderName) ? remote.sender_id : remote.senderName;
        local.sender_avatar = remote.senderImg;
        local.message_type = toLocalMsgType(remote.msg_type);
        local.server_created_at = parseTime(remote.created_at);
        // A null or empty updated_at reuses the parsed creation time; an unparseable one gives 0.
        local.updated_at = TextUtils.isEmpty(remote.updated_at) ? local.server_created_at : parseTime(remote.updated_at);
        local.reply_msg_id = remote.reply_msg_id;
        local.is_deleted = remote.status == 0 ? 1 : 0;

        MessagePayload payload = new MessagePayload();
        switch (remote.msg_type) {
            case 2:
            case 3: {
                payload.text = remote.content;
                AttachmentRef ar = new AttachmentRef();
                ar.download_url = remote.media_url;
                // applyMediaMeta fills size, duration and thumbnail on ar and returns the name,
                // which is stored back.
                ar.file_name = applyMediaMeta(remote.media_meta, ar);
                if (remote.msg_type == 2) {
                    List<AttachmentRef> images = new ArrayList<>();
                    images.add(ar);
                    payload.images = images;
                } else {
                    payload.video = ar;
                }
                break;
            }
            case 4:
                payload.text = remote.content;
                AttachmentRef vr = new AttachmentRef();
                vr.download_url = remote.media_url;
                vr.file_name = applyMediaMeta(remote.media_meta, vr);
                payload.video = vr;
                break;
            case 5:
                payload.text = remote.content;
                AttachmentRef fr = new AttachmentRef();
                fr.download_url = remote.media_url;
                fr.file_name = applyMediaMeta(remote.media_meta, fr);
                payload.file = fr;
                break;
            case 1:
            case 6:
            default:
                payload.text = remote.content;
                break;
        }
        // Types 2 to 5 always get a payload; for other types it stays unset when content is null.
        if (payload.text != null || payload.images != null || payload.video != null || payload.file != null) {
            local.payload = payload;
        }
        return local;
    }

    /**
     * 消息未带 {@code conv_id} 时用 {@code fallbackConvId} 补齐。
     */
    public static List<MailboxMessage> toLocalMessages(List<ImMessage> remoteList, String fallbackConvId) {
        List<MailboxMessage> localList = new ArrayList<>();
        if (remoteList == null) {
            return localList;
        }
        for (ImMessage remote : remoteList) {
            if (remote == null) {
                continue;
            }
            // Writes the fallback into the caller's ImMessage, so the input list changes too; a
            // non-empty conv_id is kept.
            if (!TextUtils.isEmpty(fallbackConvId) && TextUtils.isEmpty(remote.conv_id)) {
                remote.conv_id = fallbackConvId;
            }
            localList.add(toLocal(remote));
        }
        return localList;
    }

    /**
     * Code 1 and any unknown code, such as 7, map to "text".
     */
    public static String toLocalMsgType(int msgType) {
        switch (msgType) {
            case 2:
                return "image";
            case 3:
                return "voice";
            case 4:
                return "video";
            case 5:
                return "file";
            case 6:
                return "system";
            case 1:
            default:
                return "text";
        }
    }

    /**
     * 1 teacher, 2 parent, 3 student; 0, negative or any other value becomes system.
     */
    public static String toSenderRole(int senderType) {
        switch (senderType) {
            case 1:
                return "teacher";
            case 2:
                return "parent";
            case 3:
                return "student";
            default:
                return "system";
        }
    }

    public static MailboxGroup toLocalGroup(ImGroup remote) {
        MailboxGroup local = new MailboxGroup();
        local.group_id = remote.ConvId;
        // group_id is the conversation ID and real_group_id falls back to it when ID is empty;
        // ImGroup has no member count field, so member_count is set to 0.
        local.real_group_id = TextUtils.isEmpty(remote.ID) ? remote.ConvId : remote.ID;
        local.group_type = remote.Type;
        local.display_name = remote.Name;
        local.group_avatar = remote.ImgPath;
        local.member_count = 0;
        local.last_message_id = remote.LastMsgId;
        local.last_message_text = remote.LastMsgContent;
        local.last_message_time = parseTime(remote.LastMsgTime);
        local.unread_count = remote.UnreadMsgCount;
        return local;
    }

    public static List<MailboxGroup> toLocalGroups(List<ImGroup> remoteList) {
        List<MailboxGroup> localList = new ArrayList<>();
        if (remoteList == null) {
            return localList;
        }
        for (ImGroup remote : remoteList) {
            MailboxGroup local = toLocalGroup(remote);
            // Groups with a null or empty ConvId are dropped, since ConvId becomes group_id.
            if (local != null && !TextUtils.isEmpty(local.group_id)) {
                localList.add(local);
            }
        }
        return localList;
    }
}
