// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting, not served): the project
// only receives it in a ValueFormatter callback; no chart is drawn.
package com.github.mikephil.charting.components;

public abstract class AxisBase {
}
