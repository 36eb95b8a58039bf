/*
 * Stand-in for the chart library's pie slice, which no registry here serves: it keeps the label and
 * the icon that the slice shows. The stand-in chart draws nothing, so the slice's size is not kept.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class PieEntry {
    private final String label;
    private final Drawable icon;

    public PieEntry(float value, String label) {
        this(value, label, null);
    }

    public PieEntry(float value, String label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }
}
