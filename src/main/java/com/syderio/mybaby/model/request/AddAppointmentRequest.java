/*
 * Carries the fields of a new appointment as plain strings: an admin user id, name, CID,
 * cellphone, reason, visit time and an image. The constructor fills all seven fields at once.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;

public class AddAppointmentRequest implements Serializable
{
	private String  AdmUserId;
	private String  Name;
	private  String        CID;
	private String 	 Cellphone;
	private String 	 Reason;
	/**
	 * VisitTime is kept as the given text; nothing here parses it or checks its format.
	 */
	private String   VisitTime;
	private String   Img;


	/**
	 * Arguments are stored in declaration order with no null or format checks, so every value must
	 * be ready before construction.
	 */
	public  AddAppointmentRequest(String admUserId,String name, String CID, String cellphone,String Reason,String VisitTime,String Img)
	{
		this.AdmUserId=admUserId;
		this.Name = name;
		this.CID=CID;
		this.Cellphone=cellphone;
		this.Reason=Reason;
		this.VisitTime = VisitTime;
		this.Img = Img;
	}

	public String getAdmUserId() {
		return AdmUserId;
	}

	public String getCID() {
		return CID;
	}

	public String getCellphone() {
		return Cellphone;
	}

	public String getName() {
		return Name;
	}

	public String getReason() {
		return Reason;
	}

	public String getVisitTime() {
		return VisitTime;
	}

	public void setAdmUserId(String admUserId) {
		AdmUserId = admUserId;
	}

	public void setCID(String CID) {
		this.CID = CID;
	}

	public void setCellphone(String cellphone) {
		Cellphone = cellphone;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public void setVisitTime(String visitTime) {
		VisitTime = visitTime;
	}
}
