package com.syderio.pushlib.emas;

/**
 * 通过 EventBus 向业务方分发推送事件。
 */
public class MailboxPushEvent {

    /** 推送 payload 分发事件（通知点击、透传消息等） */
    public static class NotificationClicked {
        /**
         * Raw payload, kept even when it is not JSON, so subscribers can parse it themselves.
         */
        public final String payload;   // 完整 payload 内容
        /**
         * Empty string, never null, when the payload is not JSON or lacks route_type.
         */
        public final String route;     // payload 中的 route_type 字段

        public NotificationClicked(String payload, String route) {
            this.payload = payload;
            this.route = route;
        }
    }

    /** DeviceId 已就绪 */
    public static class DeviceIdReady {
        public final String deviceId;

        public DeviceIdReady(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
