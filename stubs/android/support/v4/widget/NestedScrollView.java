// Stand-in for the old Android support library class of the same name (not served on the
// registries here). SmartRefreshLayout 2.x (io.github.scwang90) is built against the support
// library; this lets its classes load next to androidx, delegating to the androidx class.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
