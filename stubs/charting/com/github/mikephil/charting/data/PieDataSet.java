/*
 * Stand-in for the chart library's set of pie slices, which no registry here serves: it keeps its
 * entries. The stand-in chart draws nothing, so the look that the app asks for is not kept.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(int... colors) {
    }

    public void setColor(int color) {
    }

    public void setSliceSpace(float sliceSpace) {
    }

    public void setDrawIcons(boolean drawIcons) {
    }

    public void setIconsOffset(MPPointF iconsOffset) {
    }
}
