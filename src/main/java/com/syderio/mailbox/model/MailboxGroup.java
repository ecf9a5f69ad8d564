/*
 * Plain serializable record of one local conversation, with its last message preview, unread count
 * and member count; it holds no logic, so callers fill every field.
 */
package com.syderio.mailbox.model;

import java.io.Serializable;

/**
 * 本地会话/群组（mailbox_group 表的一行）。group_id 为会话 ID（ConvId），real_group_id 为服务端群 ID。
 */
public class MailboxGroup implements Serializable {
    public String group_id;
    public String real_group_id;
    public int group_type;
    public String display_name;
    public String group_avatar;
    public String last_message_id;
    public String last_message_text;
    /** 秒 */
    public long last_message_time;
    public long permission_expires_at;
    public long unread_count;
    public int member_count;
}
