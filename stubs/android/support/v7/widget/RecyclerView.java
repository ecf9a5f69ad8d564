// Stand-in for the old Android support library class of the same name (not served on the
// registries here). SmartRefreshLayout 2.x (io.github.scwang90) is built against the support
// library; this lets its classes load next to androidx, delegating to the androidx class.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
