/*
 * Identifiers of a conversation: its conversation ID, group ID, type code and target ID.
 */
package com.syderio.mailbox.im;

import java.io.Serializable;

/**
 * CreateConversation 响应 data。
 */
public class ImConversationInfo implements Serializable {
    public String ConvId;
    public String GroupId;
    public int Type;
    public String TargetId;
}
