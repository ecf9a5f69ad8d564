/*
 * Supplies the push library with this app's settings by implementing PushConfig. The EMAS key and
 * secret and the MQTT broker come from AppConstants, the two vendor credential pairs are fixed
 * string literals, and the role is fixed. Tag building and each register check are handed to
 * PushConfigHelper together with this object, so the helper receives the whole configuration
 * rather than single values.
 */
package com.syderio.mybaby.push;

import com.syderio.mybaby.app.AppConstants;
import com.syderio.pushlib.PushConfig;
import com.syderio.pushlib.PushConfigHelper;

/**
 * 统一推送通道配置。
 */
public class AppPushConfig implements PushConfig {

    @Override
    public String getEmasAppKey() {
        return AppConstants.pushAppKey;
    }

    @Override
    public String getEmasAppSecret() {
        return AppConstants.pushAppSecret;
    }

    @Override
    public String getXiaomiAppId() {
        return "YOUR_XIAOMI_APP_ID";
    }

    @Override
    public String getXiaomiAppKey() {
        return "YOUR_XIAOMI_APP_KEY";
    }

    @Override
    public String getOppoAppKey() {
        return "YOUR_OPPO_APP_KEY";
    }

    @Override
    public String getOppoAppSecret() {
        return "YOUR_OPPO_APP_SECRET";
    }

    @Override
    public String getDefaultTag() {
        // Delegates to PushConfigHelper, passing the whole configuration rather than choosing a
        // tag here.
        return PushConfigHelper.getDefaultTag(this);
    }

    /**
     * The broker is the setting AppConstants.mqttBroker.
     */
    @Override
    public String getDefaultMqttBroker() {
        return AppConstants.mqttBroker;
    }

    @Override
    public java.util.List buildDeviceTags(String currentUserId, String role,
                                          String bizExtraTag) {
        // The tag list comes from PushConfigHelper.buildTags, given this config, the user id, the
        // role and the extra tag. The method returns a raw List, so callers get unchecked element
        // types.
        return PushConfigHelper.buildTags(this, currentUserId, role, bizExtraTag);
    }

    @Override
    public boolean registerHuawei() {
        // Each register method defers to the matching PushConfigHelper call with this config and
        // returns its answer unchanged.
        return PushConfigHelper.registerHuawei(this);
    }

    @Override
    public boolean registerOppo() {
        return PushConfigHelper.registerOppo(this);
    }

    @Override
    public boolean registerVivo() {
        return PushConfigHelper.registerVivo(this);
    }

    @Override
    public boolean registerHonor() {
        return PushConfigHelper.registerHonor(this);
    }

    @Override
    public boolean registerMiPush() {
        return PushConfigHelper.registerMiPush(this);
    }

    @Override
    public String getRole() {
        // A string literal, not taken from the signed-in user, unlike the role argument passed to
        // buildDeviceTags.
        return "parent";
    }
}
