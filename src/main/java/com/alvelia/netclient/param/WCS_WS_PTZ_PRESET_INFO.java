/*
 * Describes one preset: an index, a name, an enable flag, and int pan, tilt and zoom positions.
 */
package com.alvelia.netclient.param;

public class WCS_WS_PTZ_PRESET_INFO {
	public int 	nIndex;
	public String	sName;
	public boolean	bEnable;
	public int		nPanPos;
	public int		nTiltPos;
	public int		nZoomPos;
}
