/*
 * Stand-in for the chart library's point class, which no registry here serves: the app gives one as
 * the icons' offset, and the stand-in chart draws nothing, so it is not kept.
 */
package com.github.mikephil.charting.utils;

public class MPPointF {

    public MPPointF(float x, float y) {
    }
}
