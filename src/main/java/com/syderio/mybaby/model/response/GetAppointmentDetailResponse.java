/*
 * Reuses the Appointment type nested in GetPageAppointmentResponse as its single data payload.
 */
package com.syderio.mybaby.model.response;

import java.io.Serializable;

public class GetAppointmentDetailResponse implements Serializable {
	public int code;
	public String msg;
	public GetPageAppointmentResponse.Appointment data;
}
