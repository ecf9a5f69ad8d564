/*
 * Message list plus the page's min and max IDs, latest update stamp and a more-pages flag.
 */
package com.syderio.mailbox.im;

import java.io.Serializable;
import java.util.List;

/**
 * SyncMessages 响应 data。
 */
public class MessagePageResult implements Serializable {
    public long minId;
    public long maxId;
    public long maxUpdatedAt;
    public boolean hasMore;
    public List<ImMessage> messages;
}
