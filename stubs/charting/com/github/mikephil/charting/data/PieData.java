/*
 * Stand-in for the chart library's pie data, which no registry here serves: it keeps its one set of
 * slices. The stand-in chart draws nothing, so how values would be written is not kept.
 */
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean drawValues) {
    }

    public void setValueTextColor(int valueTextColor) {
    }

    public void setValueTextSize(float valueTextSize) {
    }
}
