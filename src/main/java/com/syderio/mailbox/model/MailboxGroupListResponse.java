/*
 * Wraps the group list that a response returns as its data.
 */
package com.syderio.mailbox.model;

import java.util.List;

/**
 * 有权限的群列表（MailboxResponse.data）。
 */
public class MailboxGroupListResponse {
    public List<MailboxGroup> groups;
}
