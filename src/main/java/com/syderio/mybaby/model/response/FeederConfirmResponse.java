/*
 * Returns a code and msg plus a list of ExistedPerson entries, each with a Type, a person id, a
 * Celphone field, a name, an avatar and a code.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;
import java.util.List;

public class FeederConfirmResponse implements Serializable {
	public int code;
	public String msg;
	public List<ExistedPerson> data;
	
	public class ExistedPerson implements Serializable {
		public int Type;
		public String PersonId;
		public String Celphone;
		public String PersonName; 
		public String ImgUrl;			//头像
		public String Code;   			//二维码名片信息
	}
}
