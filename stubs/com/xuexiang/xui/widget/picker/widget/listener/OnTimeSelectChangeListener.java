// Stand-in for XUI's OnTimeSelectChangeListener (not served): told while the wheels turn.
package com.xuexiang.xui.widget.picker.widget.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
