/*
 * Builds the intent that opens MailboxChatActivity for one group. open starts it at once, and
 * openPendingIntent returns it for the caller to wrap in a PendingIntent. Both go through
 * buildIntent, so the extras are the same either way. Both do nothing when context is null or
 * groupId is empty: open returns quietly and openPendingIntent returns null.
 */
package com.syderio.mailbox.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mailbox.ui.activity.MailboxChatActivity;

/**
 * 从点按通知 / 其他入口打开"园区邮箱"聊天页，统一直接 startActivity。
 */
public final class ChatRouter {

    private ChatRouter() {}

    private static Intent buildIntent(Context context, String groupId, String groupName,
                                     String groupType, String convId) {
        Intent intent = new Intent(context, MailboxChatActivity.class);
        // NEW_TASK lets startActivity work when the context passed in is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra("group_type", groupType);
        // When convId is empty the extra is left out entirely, so the chat page finds it absent
        // rather than set to an empty string.
        if (!TextUtils.isEmpty(convId)) {
            intent.putExtra("extra_conv_id", convId);
        }
        // 读取 SP 里缓存的登录用户头像（key 为 "userHeadImageUrl"），注入 intent 供聊天页使用。
        String cached = SPUtils.getInstance().getString("userHeadImageUrl", "");
        String selfAvatar = TextUtils.isEmpty(cached)
                ? SPUtils.getInstance().getString("userHeadImageUrl")
                : cached;
        intent.putExtra("extra_self_avatar", selfAvatar);
        return intent;
    }

    public static void open(Context context, String groupId, String groupName,
                            String groupType, String convId, String from) {
        if (context == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        context.startActivity(buildIntent(context, groupId, groupName, groupType, convId));
    }

    /**
     * 把目标 Intent 返回出来交给调用方包成 PendingIntent（自己处理 PendingIntent.FLAG_*）。
     */
    public static Intent openPendingIntent(Context context, String groupId, String groupName,
                                           String groupType, String convId, String from) {
        if (context == null || TextUtils.isEmpty(groupId)) {
            return null;
        }
        return buildIntent(context, groupId, groupName, groupType, convId);
    }
}
