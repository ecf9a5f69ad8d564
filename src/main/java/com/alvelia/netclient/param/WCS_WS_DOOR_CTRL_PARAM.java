/*
 * Holds a door index and a sWho string as public mutable fields, with no logic.
 */
package com.alvelia.netclient.param;

public class WCS_WS_DOOR_CTRL_PARAM {
	public int 	nDoorIndex;
	public String sWho;
}
