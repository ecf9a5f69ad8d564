// Stand-in for XUI's XUISimplePopup (not served): a popup list of icon+title rows shown under an
// anchor view; a tap reports the row and closes the popup.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xuexiang.xui.adapter.simple.AdapterItem;

import java.util.ArrayList;
import java.util.List;

public class XUISimplePopup<T extends AdapterItem> {
    public interface OnPopupItemClickListener<T> {
        void onItemClick(XUISimplePopup<?> popup, T item, int position);
    }

    private final Context context;
    private final List<T> items = new ArrayList<>();
    private OnPopupItemClickListener<T> listener;
    private PopupWindow window;

    public XUISimplePopup(Context context, List<T> items) {
        this.context = context;
        if (items != null) this.items.addAll(items);
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    public XUISimplePopup<T> create(OnPopupItemClickListener<T> listener) {
        this.listener = listener;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            final T item = items.get(i);
            final int position = i;
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextColor(0xFF333333);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), 0, dp(16), 0);
            row.setCompoundDrawablePadding(dp(8));
            if (item.getIconRes() != 0) row.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
            row.setOnClickListener(v -> {
                dismiss();
                if (this.listener != null) this.listener.onItemClick(this, item, position);
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        }
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public void showDown(View anchor) {
        if (window == null) create(listener);
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (window != null && window.isShowing()) window.dismiss();
    }
}
