package com.syderio.mailbox.model;

import java.io.Serializable;

/**
 * 本地消息（mailbox_message 表的一行；发送中的消息另存 mailbox_outbox）。
 */
public class MailboxMessage implements Serializable {
    public String message_id;
    public String group_id;
    public long group_seq;
    public long sync_seq;
    /** NEW_MESSAGE / MESSAGE_DELETED */
    public String event_type;
    public String sender_id;
    public String sender_role;
    public String sender_name;
    public String sender_avatar;
    /** text / image / voice / video / file / system */
    public String message_type;
    /**
     * Stored as the payload_json text column of mailbox_message.
     */
    public MessagePayload payload;
    /** 秒 */
    public long server_created_at;
    public long updated_at;
    public long reply_msg_id;
    public int is_deleted;
    /** 本地发送用的 clientMsgId */
    public String local_msg_id;
    /** 0 已发送，1 发送中，2 发送失败 */
    public int send_status;
}
