// Stand-in for AndroidPicker's SinglePicker (cn.qqtheme.framework.picker, not served): a bottom
// popup with one wheel over the items; submit reports the chosen index and item. The call sites
// of the app's former obfuscated copies (b.a.a.a.c_2, lib.picker.wheel.single.LoadMoreStatus,
// wheelpicker.framework.view.picker.LoadMoreStatus) now name this class.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.os.Build;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.entity.WheelItem;
import cn.qqtheme.framework.popup.ConfirmPopup;

public class SinglePicker<T> extends ConfirmPopup<NumberPicker> {
    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private final List<T> items = new ArrayList<>();
    private int selectedIndex;
    private int textColor = 0;
    private int selectedColor = 0;
    private int dividerColor = 0;
    private OnItemPickListener<T> onItemPickListener;
    private NumberPicker wheel;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        if (items != null) this.items.addAll(items);
    }

    public SinglePicker(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) selectedIndex = index;
    }

    public void setSelectedItem(T item) {
        setSelectedIndex(items.indexOf(item));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public T getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    /** Colour of the item texts. */
    public void setTextColor(int color) {
        textColor = color;
    }

    /** Colour of the chosen item's text. */
    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    /** Colour of the lines around the chosen item; kept only: the platform wheel draws its own lines. */
    public void setDividerColor(int color) {
        dividerColor = color;
    }

    private String nameOf(T item) {
        if (item instanceof WheelItem) return ((WheelItem) item).getName();
        return String.valueOf(item);
    }

    @Override
    protected NumberPicker makeCenterView() {
        wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        if (!items.isEmpty()) {
            String[] names = new String[items.size()];
            for (int i = 0; i < names.length; i++) names[i] = nameOf(items.get(i));
            wheel.setMinValue(0);
            wheel.setMaxValue(names.length - 1);
            wheel.setDisplayedValues(names);
            wheel.setValue(selectedIndex);
        }
        // Below Android 10 neither colour is applied. From Android 10 on, a single colour goes to
        // every item, and the selected colour takes precedence over the text colour;
        // AndroidPicker's own wheel draws normal and selected items in separate colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int color = selectedColor != 0 ? selectedColor : textColor;
            if (color != 0) wheel.setTextColor(color);
        }
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> selectedIndex = newVal);
        return wheel;
    }

    @Override
    protected void onSubmit() {
        if (wheel != null) selectedIndex = wheel.getValue();
        if (onItemPickListener != null && !items.isEmpty()) {
            onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
        }
    }
}
