/*
 * Stand-in for the chart library's easing curves, which no registry here serves: only the curve
 * that the app names. The stand-in chart does not animate.
 */
package com.github.mikephil.charting.animation;

public enum Easing {
    EaseInOutQuad
}
