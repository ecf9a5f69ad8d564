/*
 * Turns push SDK callbacks into MailboxPushEvent.NotificationClicked posts on the default
 * EventBus. Transparent messages pass their content, opened and no-action clicks pass their extra
 * string, and in-app receipts first flatten the extra map into a JSON object. All of them go
 * through dispatchPayload, which drops empty payloads and reads route_type when the payload parses
 * as JSON.
 */
package com.syderio.pushlib.emas;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * EMAS 推送接收器：将通知点击和透传消息的 payload 通过 EventBus 分发。
 */
public class PushMessageReceiver extends MessageReceiver {

    private static final String TAG = "MailboxPushRcv";

    @Override
    protected void onNotification(Context context, String title, String content, Map<String, String> extraMap) {
    }

    @Override
    public boolean showNotificationNow(Context context, Map<String, String> notification) {
        // Returns false whatever the notification map holds.
        return false;
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // A null message becomes an empty string, which dispatchPayload drops, so no event is
        // posted.
        String payload = cPushMessage != null ? cPushMessage.getContent() : "";
        dispatchPayload(payload);
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        dispatchPayload(extraMap);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        dispatchPayload(extraMap);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType,
                                               String openActivity, String openUrl) {
        // Unlike the opened and clicked callbacks, which get a string, this one gets a map and
        // must serialize it before dispatch.
        dispatchPayload(buildPayloadFromMap(extraMap));
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        // no-op
    }

    private void dispatchPayload(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        // route stays empty when the payload is not JSON, so "hello" is still posted with payload
        // "hello" and route "".
        String route = "";
        try {
            JSONObject json = new JSONObject(payload);
            // optString gives "" when the key is absent and turns non-string values into text, so
            // 3 becomes "3".
            route = json.optString("route_type");
        } catch (Exception ignore) {
            // 非 JSON payload 时也向上分发原始内容
        }
        EventBus.getDefault().post(new MailboxPushEvent.NotificationClicked(payload, route));
    }

    /**
     * A map {route_type=mail} becomes {"route_type":"mail"}, which dispatchPayload then posts with
     * route "mail".
     */
    private String buildPayloadFromMap(Map<String, String> extraMap) {
        if (extraMap == null || extraMap.isEmpty()) {
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            return json.toString();
        } catch (Exception e) {
            // Any failure while building yields "", so dispatchPayload posts nothing.
            return "";
        }
    }
}
