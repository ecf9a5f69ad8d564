/*
 * Turns the extras of a notification-tap intent into a MailboxPushEvent.NotificationClicked posted
 * on the default EventBus. handlePush first looks for a whole JSON payload under a few known keys.
 * Failing that, it rebuilds a JSON object from the simple extras, but only when at least one
 * routing-related key is present. dispatchPayload then reads the route type and posts the event.
 * Intents without usable extras post nothing.
 */
package com.syderio.mailbox.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syderio.pushlib.emas.MailboxPushEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 把 push 点按通知带来的 Intent 统一解析为 MailboxPushEvent.NotificationClicked 事件，
 * 作为静态 helper 供调用方直接调一行。
 */
public class PushIntentBridge {

    private static final String TAG = "PushIntentBridge";

    /**
     * 这些字段出现在 Intent extras 里时，才认为 push 通知带会话路由。
     * 如果只是 mtp_/hms_ 内部字段，忽略。
     */
    private static final String[] PUSH_SIGNAL_KEYS = {
            "route_type", "routeType",
            "convId", "conv_id",
            "group_id", "groupId",
            "group_name", "groupName",
            "group_type", "groupType",
            "content", "summary",
            "title",
            "type",
            "id",
    };

    /**
     * 从 intent 抽 payload 派发。
     */
    public static void handlePush(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return;
        }

        // 1. 通道 payload 整包字段
        String[] candidateKeys = {"ext", "payload", "push_payload", "pushData", "push_data"};
        // Keys are tried in array order, and the first value that trims to text starting with "{"
        // is dispatched unchanged. getString yields null for absent or non-string values, and the
        // instanceof check rejects null.
        for (String key : candidateKeys) {
            Object val = extras.getString(key);
            if (val instanceof String && !TextUtils.isEmpty((String) val)
                    && ((String) val).trim().startsWith("{")) {
                String message = "找到完整 payload at key=" + key;
                dispatchPayload((String) val);
                return;
            }
        }

        // 2. 从 Intent extras 逐 key 拼一个 JSON
        Map<String, String> flat = new HashMap<>();
        // Only strings, numbers and booleans survive, all as strings. For example, extras
        // groupId="12", unread=3, silent=true plus a nested bundle give entries "12", "3" and
        // "true", and the bundle is dropped.
        for (String key : extras.keySet()) {
            Object val = extras.get(key);
            if (val instanceof String) {
                String strVal = (String) val;
                if (!TextUtils.isEmpty(strVal) && !"null".equalsIgnoreCase(strVal)) {
                    flat.put(key, strVal);
                }
            } else if (val instanceof Number) {
                flat.put(key, String.valueOf(val));
            } else if (val instanceof Boolean) {
                flat.put(key, String.valueOf(val));
            }
        }
        boolean hasPushSignal = false;
        for (String signalKey : PUSH_SIGNAL_KEYS) {
            if (flat.containsKey(signalKey)) {
                hasPushSignal = true;
                break;
            }
        }
        if (!hasPushSignal) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : flat.entrySet()) {
                // Keys with these prefixes and the listed bookkeeping names stay out of the
                // rebuilt payload; the signal check above runs before this filter.
                if (entry.getKey().startsWith("mtp_") || entry.getKey().startsWith("hms_")
                        || entry.getKey().equals("taskId") || entry.getKey().equals("notifyId")
                        || entry.getKey().equals("channelId") || entry.getKey().equals("androidAppId")) {
                    continue;
                }
                json.put(entry.getKey(), entry.getValue());
            }
            String jsonStr = json.toString();
            String message = "从 Intent extras 还原 push payload: " + jsonStr;
            dispatchPayload(jsonStr);
        } catch (Exception ex) {
        }
    }

    /**
     * 从 payload 提取 routeType，post NotificationClicked 事件。
     */
    private static void dispatchPayload(String payloadJson) {
        String routeType = "";
        try {
            JSONObject json = new JSONObject(payloadJson);
            // route_type wins over routeType. optString gives an empty string for an absent key,
            // so routeType stays empty when neither is present.
            routeType = json.optString("route_type");
            if (TextUtils.isEmpty(routeType)) {
                routeType = json.optString("routeType");
            }
        } catch (Exception ignore) {
            // 解析失败也继续走通用链路
        }
        String message = "分发 payload: route=" + routeType;
        // The event is posted even after a parse failure, carrying the raw payload and an empty
        // route type.
        EventBus.getDefault().post(
                new MailboxPushEvent.NotificationClicked(payloadJson, routeType));
    }
}
