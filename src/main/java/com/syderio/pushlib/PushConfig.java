/*
 * Declares the settings a host app gives the push library: an app key and secret, switches and
 * keys for registering with each phone maker's push service, a default MQTT broker, and role-based
 * device tags.
 */
package com.syderio.pushlib;

import java.util.List;

/**
 * 推送库配置接口
 */
public interface PushConfig {

    // ========== EMAS ==========
    String getEmasAppKey();
    String getEmasAppSecret();

    // ========== 第三方推送注册开关 ==========
    boolean registerHuawei();
    boolean registerMiPush();
    String getXiaomiAppId();
    String getXiaomiAppKey();
    boolean registerOppo();
    String getOppoAppKey();
    String getOppoAppSecret();
    boolean registerVivo();
    boolean registerHonor();

    // ========== MQTT 默认 Broker ==========
    String getDefaultMqttBroker();

    // ========== 标签 ==========
    String getDefaultTag();
    String getRole();
    /**
     * Returns the tags for a user; PushConfigHelper.buildTags gives a default.
     */
    List<String> buildDeviceTags(String userId, String school, String clazz);
}
