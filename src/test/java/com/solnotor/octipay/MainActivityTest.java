/*
 * Robolectric tests of MainActivity, the pie chart screen, opened with ann's login data against
 * StandIn's server. Each step first clears the chart's data and then waits until it is set again,
 * so non-null PieData marks that the reply was handled. The PieChart used here only keeps the data
 * given to it, so the asserts read slice labels and icons from the PieData.
 */
package com.solnotor.octipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.data.PieEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity chart;

    @Before
    public void openChart() throws Exception {
        StandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("LoginResponse", StandIn.loginData());
        chart = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StandIn.await(() -> chart.pieChart.getData() != null);
    }

    /**
     * Returns the labels in the order of the data set's entries, which is the order the asserts
     * list.
     */
    private List<String> slices() {
        List<String> labels = new ArrayList<>();
        for (PieEntry entry : chart.pieChart.getData().getDataSet().getEntries()) {
            labels.add(entry.getLabel());
        }
        return labels;
    }

    /**
     * Clearing the data first keeps the previous report from satisfying the wait. updateDate takes
     * a zero-based month, so the picked day's month value 3 is passed as 2.
     */
    private void pick(LocalDate day) throws InterruptedException {
        chart.pieChart.setData(null);
        chart.dateIcon.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> chart.pieChart.getData() != null);
    }

    /**
     * Calling setRefreshing(true) alone does not notify the listener, so the test reads
     * SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly. It then
     * expects the activity to clear the spinner once the reply has been handled.
     */
    private void refresh() throws Exception {
        chart.pieChart.setData(null);
        chart.swipeRefresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(chart.swipeRefresh)).onRefresh();
        StandIn.await(() -> chart.pieChart.getData() != null);
        assertFalse(chart.swipeRefresh.isRefreshing());
    }

    @Test
    public void showsTodaysSalesOfTheUsersStore() {
        LocalDate today = LocalDate.now();
        // The date shown at start has the month and day padded to two digits and the year in full.
        assertEquals(String.format("%02d-%02d-%d", today.getMonthValue(), today.getDayOfMonth(), today.getYear()),
                chart.selectedDate.getText().toString());
        // One slice per card with a sale today. The sale amount is their sum, 35.0 plus 82.5
        // giving 117.50, and 2 is the expected count of declined transactions.
        assertEquals(List.of("$35.0", "$82.5"), slices());
        assertNotNull(chart.pieChart.getData().getDataSet().getEntries().get(0).getIcon());
        assertEquals("$117.50", chart.saleAmount.getText().toString());
        assertEquals("2", chart.declinedTxNumber.getText().toString());
    }

    @Test
    public void aPickedDayIsShownAndAskedForAgainOnRefresh() throws Exception {
        LocalDate day = LocalDate.now().minusDays(3);
        pick(day);
        // A picked day is shown without zero padding, unlike the date shown at start. The refresh
        // that follows asks again for that day, not for today.
        assertEquals(day.getMonthValue() + "-" + day.getDayOfMonth() + "-" + day.getYear(), chart.selectedDate.getText().toString());
        assertEquals(List.of("$16.75"), slices());
        assertEquals("0", chart.declinedTxNumber.getText().toString());

        refresh();
        assertEquals("$16.75", chart.saleAmount.getText().toString());
    }

    @Test
    public void aDayWithoutSalesShowsTheMessageAndAnEmptySlice() throws Exception {
        // A day with no sales brings a toast and a single "0$" slice; a refresh keeps showing the
        // same empty report.
        pick(LocalDate.of(2020, 1, 5));
        assertEquals("No data found.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("0$"), slices());
        refresh();
        assertEquals(List.of("0$"), slices());
    }

    @Test
    public void logoutClearsThePasswordAndOpensLogin() throws Exception {
        // Unlike the dashboard, this screen logs out at once, with no confirmation dialog.
        chart.img_logout.performClick();
        assertEquals("", chart.getSharedPreferences("My_Preference", Context.MODE_PRIVATE).getString("pwd", "x"));
        assertEquals(LoginActivity.class.getName(), StandIn.next().getComponent().getClassName());
        assertTrue(chart.isFinishing());
    }
}
