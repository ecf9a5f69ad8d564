/*
 * Request for RealPlay; the VCS_WS_STREAM_INFO it returns is what StopRealPlay later takes.
 */
package com.alvelia.netclient;

public class VCS_WS_PREVIEW_INFO {
	public String sCameraUuid;									/**< 摄像头Uuid，BoxUuid和CameraUuid传其中之一即可*/
	public String sBoxUuid;										/**< BoxUuid，BoxUuid和CameraUuid传其中之一即可*/
	
	public int nVideoQuality;									/**< 清晰度*/
	public int nChannelIndex;									/**< 通道，在CameraUuid和BoxUuid都传的情况下，指filter，单通道传1，双通道传3*/
	public int nDuration;
}
