/*
 * Stand-in for the chart library's pie chart, which no registry here serves. It is a plain View that
 * layouts inflate and that keeps the data it is given; it renders nothing, so the settings that only
 * change the drawing are taken and not kept.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {

    /** The chart's description and legend, which the app switches off. */
    public static class Part {

        public void setEnabled(boolean enabled) {
        }
    }

    private final Part description = new Part();
    private final Part legend = new Part();
    private PieData data;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Part getDescription() {
        return description;
    }

    public Part getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
    }

    public void highlightValues(Object[] highlights) {
    }

    public void setOnChartValueSelectedListener(Object listener) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setHoleColor(int color) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setCenterText(CharSequence text) {
    }

    public void setCenterTextColor(int color) {
    }

    public void setCenterTextTypeface(Typeface typeface) {
    }

    public void setCenterTextSize(float size) {
    }

    public void setRotationAngle(float angle) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void animateY(int durationMillis, Easing easing) {
    }

    public void setEntryLabelColor(int color) {
    }

    public void setEntryLabelTypeface(Typeface typeface) {
    }

    public void setEntryLabelTextSize(float size) {
    }
}
