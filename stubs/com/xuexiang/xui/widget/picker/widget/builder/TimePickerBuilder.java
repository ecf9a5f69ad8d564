// Stand-in for XUI's TimePickerBuilder (not served). XUI's picker is the same widget as
// Android-PickerView, so this builds on that stand-in (com.bigkoo.pickerview).
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

public class TimePickerBuilder {
    private final com.bigkoo.pickerview.builder.TimePickerBuilder options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new com.bigkoo.pickerview.builder.TimePickerBuilder(context,
                listener == null ? null : listener::onTimeSelected);
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        options.setTimeSelectChangeListener(listener == null ? null : listener::onTimeSelectChanged);
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        options.setTitleText(title);
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        options.isDialog(isDialog);
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        options.isCyclic(cyclic);
        return this;
    }

    /** Which of year, month, day, hour, minute, second are shown. */
    public TimePickerBuilder setType(boolean... type) {
        options.setType(type);
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
