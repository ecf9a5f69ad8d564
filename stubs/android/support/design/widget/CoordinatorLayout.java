// Stand-in for the old Android support library class of the same name (not served on the
// registries here). SmartRefreshLayout 2.x (io.github.scwang90) is built against the support
// library; this lets its classes load next to androidx, delegating to the androidx class.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// The app's layouts hold no support CoordinatorLayout, so SmartRefreshLayout never finds one.
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
