// Stand-in for TUIKit's ConversationInfo (not served): one row of the conversation list. The
// project only passes it through its own IConversationDataResult callback.
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import java.io.Serializable;

public class ConversationInfo implements Serializable {
    private String conversationId;
    private String title;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
