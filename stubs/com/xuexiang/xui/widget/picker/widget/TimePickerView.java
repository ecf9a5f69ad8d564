// Stand-in for XUI's TimePickerView (not served): the Android-PickerView stand-in's picker.
package com.xuexiang.xui.widget.picker.widget;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

public class TimePickerView extends com.bigkoo.pickerview.view.TimePickerView {
    public TimePickerView(TimePickerBuilder options) {
        super(options);
    }
}
