/*
 * Base for a view that shows one value of type T: the constructor calls init and then createView,
 * and setData stores the value and has the subclass redraw through onDataChanged.
 */
package com.syderio.mybaby.widget.googlephotos.g_widget.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public abstract class BaseDataView<T> {
    protected final Context context;
    protected T data;
    protected View view;

    public BaseDataView(Context context) {
        this.context = context;
        init();
        view = createView();
    }

    public View getView() {
        return view;
    }

    public void init() {
    }

    public abstract View createView();

    public void setData(T data, boolean animate) {
        //Activity已结束时不再刷新数据
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        this.data = data;
        onDataChanged(animate);
    }

    public abstract void onDataChanged(boolean animate);
}
