/*
 * Fields keep the server's snake_case JSON names; in the local model id becomes the message ID and
 * both sequence numbers, status 0 marks deletion, and the timestamp strings are parsed to seconds.
 */
package com.syderio.mailbox.im;

import java.io.Serializable;

/**
 * 服务端消息。与本地 {@link com.syderio.mailbox.model.MailboxMessage} 的映射由 {@link ImMessageMapper} 承担。
 */
public class ImMessage implements Serializable {
    public long id;
    public String client_msg_id;
    public String conv_id;
    public String sender_id;
    public int sender_type;
    public String senderName;
    public String senderImg;
    public int msg_type;
    public String content;
    public String media_url;
    public String media_meta;
    public long reply_msg_id;
    public int status;
    public String created_at;
    public String updated_at;
}
