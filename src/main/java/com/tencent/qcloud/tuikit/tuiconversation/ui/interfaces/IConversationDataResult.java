/*
 * Callback contract that delivers a conversation list on success, delivers a changed list on
 * update, or signals failure.
 */
package com.tencent.qcloud.tuikit.tuiconversation.ui.interfaces;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.List;

public interface IConversationDataResult {
    void onSuccess(List<ConversationInfo> dataSource);
    void onSuccessConversationChanged(List<ConversationInfo> dataSource);
    void onFail();
}
