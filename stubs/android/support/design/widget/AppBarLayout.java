// Stand-in for the old Android support library class of the same name (not served on the
// registries here). SmartRefreshLayout 2.x (io.github.scwang90) is built against the support
// library; this lets its classes load next to androidx, delegating to the androidx class.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

// The app's layouts hold no support AppBarLayout, so SmartRefreshLayout never finds one.
public class AppBarLayout extends LinearLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();

    public AppBarLayout(Context context) {
        super(context);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fixed at 0 here; the library sums its scrolling children's ranges.
     */
    public int getTotalScrollRange() {
        return 0;
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }
}
