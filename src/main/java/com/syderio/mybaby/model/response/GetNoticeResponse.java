/*
 * Wraps a reply whose payload is one MessageRecord, beside code and msg.
 */
package com.syderio.mybaby.model.response;

import com.syderio.mybaby.model.data.MessageRecord;

import java.io.Serializable;

public class GetNoticeResponse implements Serializable{
  public int code;
  public String msg;
  public MessageRecord data;
}
