/*
 * Holds the MQTT connection settings as one Params object in a volatile static field. Every setter
 * builds a new Params and swaps it in, so a reader that copies the reference once sees a
 * consistent set. setBroker keeps the stored topics, setTopics keeps broker and credentials and
 * merges topics, and setParams replaces everything. applyTokenIfAvailable hands the current set to
 * a connector only when a broker URL is present.
 */
package com.syderio.pushlib.service;

import android.text.TextUtils;

import com.syderio.pushlib.MailboxMqttConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送连接参数持有者，缓存 MQTT broker 地址、凭据和 topics，供连接时应用。
 */
public class PushConfigProvider {

    private static final String TAG = "PushConfigProvider";

    /**
     * Null until the first setter call and again after clear.
     */
    private static volatile Params sPendingParams;

    public static boolean hasParams() {
        // An empty broker URL counts as no parameters, as after setTopics on an empty provider.
        return sPendingParams != null && !TextUtils.isEmpty(sPendingParams.brokerUrl);
    }

    /**
     * 仅更新 broker 地址，保留已存储的 topics。
     */
    public static void setBroker(String brokerUrl, String clientId,
                                  String username, String password, int qos) {
        Params prev = sPendingParams;
        // The previous topic list object is carried over as-is, not copied.
        List<String> topics = prev != null ? prev.subscribeTopics : new ArrayList<>();
        sPendingParams = new Params(brokerUrl, clientId, username, password, qos, topics);
    }

    public static void setParams(String brokerUrl, String clientId,
                                 String username, String password,
                                 String subscribeTopic, int qos) {
        List<String> topics = new ArrayList<>();
        // A null or empty topic gives an empty list rather than a list holding "".
        if (!TextUtils.isEmpty(subscribeTopic)) topics.add(subscribeTopic);
        sPendingParams = new Params(brokerUrl, clientId, username, password, qos, topics);
    }

    /**
     * 仅更新 topic 列表，保留已缓存的 broker 与凭据，并合并已有 topics。
     */
    public static void setTopics(List<String> subscribeTopics) {
        Params prev = sPendingParams;
        // The new topics come first, then any older ones not already present: previous [a, b] and
        // new [b, c] give [b, c, a]. Null entries are skipped only from the old list.
        List<String> merged = subscribeTopics == null ? new ArrayList<>() : new ArrayList<>(subscribeTopics);
        // 保留已有 topics
        if (prev != null && prev.subscribeTopics != null) {
            for (String t : prev.subscribeTopics) {
                if (t != null && !merged.contains(t)) merged.add(t);
            }
        }
        // With no previous parameters the broker is "" and QoS is 1, so hasParams stays false
        // until a broker is set.
        sPendingParams = new Params(
                prev != null ? prev.brokerUrl : "",
                prev != null ? prev.clientId : "",
                prev != null ? prev.username : "",
                prev != null ? prev.password : "",
                prev != null ? prev.qos : 1,
                merged);
    }

    public static void clear() {
        sPendingParams = null;
    }

    public static void applyTokenIfAvailable(MailboxMqttConnector connector) {
        // Reads the field once so the check and the call use the same snapshot.
        Params p = sPendingParams;
        if (connector == null) return;
        if (p == null || TextUtils.isEmpty(p.brokerUrl)) return;
        connector.setConnectParams(
                p.brokerUrl, p.clientId, p.username, p.password, p.qos, p.subscribeTopics);
    }

    private static class Params {
        final String brokerUrl;
        final String clientId;
        final String username;
        final String password;
        final int qos;
        final List<String> subscribeTopics;

        Params(String brokerUrl, String clientId,
               String username, String password,
               int qos, List<String> subscribeTopics) {
            this.brokerUrl = brokerUrl;
            this.clientId = clientId;
            this.username = username;
            this.password = password;
            this.qos = qos;
            // A null list is stored as empty, so readers of subscribeTopics never see null.
            this.subscribeTopics = subscribeTopics != null ? subscribeTopics : new ArrayList<>();
        }
    }
}
