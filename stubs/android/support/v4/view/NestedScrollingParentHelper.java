// Stand-in for the old Android support library class of the same name (not served on the
// registries here). SmartRefreshLayout 2.x (io.github.scwang90) is built against the support
// library; this lets its classes load next to androidx, delegating to the androidx class.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
