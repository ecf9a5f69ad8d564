package com.syderio.mybaby.receiver;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushMessage;

/**
 * Keeps the results of the JPush alias / tag / mobile-number operations that
 * PushMessageReceiver is told about: the alias and tags of a successful result (error code 0) are
 * stored.
 */
public class PushOperatorHelper {

    private static final String KEY_ALIAS = "jpush_alias";
    private static final String KEY_TAGS = "jpush_tags";

    /**
     * The instance is created eagerly and holds no state; everything it keeps lives in SPUtils.
     */
    private static final PushOperatorHelper INSTANCE = new PushOperatorHelper();

    private PushOperatorHelper() {
    }

    public static PushOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        if (message == null) {
            return;
        }
        // A failed result (non-zero code) leaves the stored alias unchanged. A successful one with
        // no alias stores an empty string.
        if (message.getErrorCode() == 0) {
            SPUtils.getInstance().put(KEY_ALIAS, message.getAlias() == null ? "" : message.getAlias());
        }
    }

    public void handleTagResult(Context context, JPushMessage message) {
        if (message == null) {
            return;
        }
        // A successful result with no tags stores an empty set, which replaces the tags kept
        // before.
        if (message.getErrorCode() == 0) {
            Set<String> tags = message.getTags();
            SPUtils.getInstance().put(KEY_TAGS, tags == null ? new HashSet<>() : tags);
        }
    }

    /** A tag check only reports whether the tags are bound; the stored tags stay as they are. */
    public void handleTagCheckResult(Context context, JPushMessage message) {
    }

    /** The app binds no mobile number, so there is nothing to keep. */
    public void handleMobileResult(Context context, JPushMessage message) {
    }
}
