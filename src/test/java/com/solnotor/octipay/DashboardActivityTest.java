/*
 * Robolectric tests of DashboardActivity against the server that StandIn starts. Before each test,
 * ann logs in through LoginActivity, and the resulting login data opens the dashboard as its
 * LoginResponse extra. A screen counts as loaded once its latest dialog has closed. Rows of the
 * report lists are read through text, which forces a layout so that RecyclerView creates its view
 * holders. A test that changes the default Locale restores it before it asserts anything.
 */
package com.solnotor.octipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    /**
     * Replaced by a new dashboard before each test, so no test sees another test's clicks.
     */
    private DashboardActivity dashboard;

    @Before
    public void openDashboard() throws Exception {
        // Only the first call in the JVM starts a server; later calls return at once because the
        // api.base_url property is already set.
        StandIn.start();
        dashboard = open(StandIn.loginData());
    }

    /**
     * Shared by the setup and by wrongHeadersGetNoReport. The wait treats the dialog shown while
     * loading as the sign that a request is still in progress, so the activity is returned only
     * after that dialog has been dismissed.
     */
    private static DashboardActivity open(String loginData) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class);
        intent.putExtra("LoginResponse", loginData);
        DashboardActivity opened = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return opened;
    }

    /**
     * A freshly set adapter has no view holders until the list is measured and laid out. Without
     * this step, findViewHolderForAdapterPosition returns null. The 2000 pixel height leaves room
     * for every row these tests read.
     */
    private static String text(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Compares the text exactly as shown, so "58.5" would not match "58.50".
     */
    private void assertTotals(String total, String credit, String debit) {
        assertEquals(total, dashboard.tv_total_amt.getText().toString());
        assertEquals(credit, dashboard.tv_credit_amt.getText().toString());
        assertEquals(debit, dashboard.tv_debit_amt.getText().toString());
    }

    /**
     * Reads back the resource id that the drawable was inflated from, so arrows are compared by
     * their R.drawable ids and not by their pixels.
     */
    private static int resourceOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * A daily report of VISA at first: two cards, three detail rows, the first dated today. The
     * totals follow Totals' rule, 70.50 credit less 12.00 debit giving 58.50.
     */
    @Test
    public void opensOnTodaysVisaReport() {
        RecyclerView cards = dashboard.cards_trans_list;
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals("35.00", text(cards, 0, R.id.tv_amt));
        assertEquals("82.50", text(cards, 1, R.id.tv_amt));
        RecyclerView details = dashboard.cards_detail_trans;
        assertEquals(3, details.getAdapter().getItemCount());
        assertEquals("1001", text(details, 0, R.id.user_id));
        assertEquals(LocalDate.now().toString(), text(details, 0, R.id.tv_date));
        assertEquals("20.50", text(details, 0, R.id.tv_amt));
        assertTotals("58.50", "70.50", "12.00");
        assertEquals(View.VISIBLE, dashboard.scroll_img.getVisibility());
    }

    @Test
    public void weekAndMonthReportFromTheirFirstDayAndHighlightTheirTab() throws Exception {
        LocalDate today = LocalDate.now();
        // On a Wednesday this gives the Monday two days earlier; on a Monday it gives today.
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        LocalDate first = today.withDayOfMonth(1);
        RecyclerView details = dashboard.cards_detail_trans;
        // A week that starts today, as a US week does on a Sunday: it still asks from this week's Monday.
        Locale locale = Locale.getDefault();
        // Takes the first three letters of today's day name, for example WEDNESDAY gives "WED",
        // and builds a tag like en-US-u-fw-WED. That makes the default locale's week begin today,
        // so the test shows the report still starts on Monday.
        Locale.setDefault(Locale.forLanguageTag("en-US-u-fw-" + today.getDayOfWeek().name().substring(0, 3)));

        dashboard.tv_weeks.performClick();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Restored straight after the reply arrives, before the asserts, so a failing assert does
        // not leave the changed locale for later tests.
        Locale.setDefault(locale);
        assertEquals(monday.toString(), text(details, 0, R.id.tv_date));
        // The selected tab is expected to carry a background and black text, and the tab it
        // replaced to have none and grey text.
        assertNotNull(dashboard.tv_weeks.getBackground());
        assertNull(dashboard.tv_days.getBackground());
        assertEquals(dashboard.getResources().getColor(R.color.black), dashboard.tv_weeks.getCurrentTextColor());
        assertEquals(dashboard.getResources().getColor(R.color.grey), dashboard.tv_days.getCurrentTextColor());

        dashboard.tv_months.performClick();
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(first.toString(), text(details, 0, R.id.tv_date));
        assertNotNull(dashboard.tv_months.getBackground());
        assertNull(dashboard.tv_weeks.getBackground());
    }

    @Test
    public void aCardAsksForItsOwnReport() throws Exception {
        RecyclerView.Adapter<?> cards = dashboard.cards_trans_list.getAdapter();
        RecyclerView.Adapter<?> visa = dashboard.cards_detail_trans.getAdapter();
        // Called only for its layout step, so that a holder exists at position 0 to be clicked.
        text(dashboard.cards_trans_list, 0, R.id.tv_amt);
        dashboard.cards_trans_list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail list gets a new adapter rather than an updated one, so waiting for the
        // adapter object to change shows that the card's report has arrived.
        StandIn.await(() -> dashboard.cards_detail_trans.getAdapter() != visa);
        assertEquals("1004", text(dashboard.cards_detail_trans, 0, R.id.user_id));
        assertEquals(1, dashboard.cards_detail_trans.getAdapter().getItemCount());
        // Only credits: the first card's 35.00, shown in the daily list, is both the total and the
        // credit, and the debit is 0.00.
        assertTotals("35.00", "35.00", "0.00");
        // The card list keeps the same adapter; only the detail list is reloaded.
        assertEquals(cards, dashboard.cards_trans_list.getAdapter());
    }

    @Test
    public void theArrowGoesToTheLastCardAndBack() {
        assertEquals(R.drawable.img_arrow, resourceOf(dashboard.scroll_img));
        dashboard.scroll_img.performClick();
        assertEquals(R.drawable.left_arrow_img, resourceOf(dashboard.scroll_img));
        dashboard.scroll_img.performClick();
        assertEquals(R.drawable.img_arrow, resourceOf(dashboard.scroll_img));
    }

    /**
     * Cancelling the dialog keeps the session; confirming clears the saved password and opens
     * LoginActivity.
     */
    @Test
    public void logoutAsksFirstThenClearsThePassword() throws Exception {
        SharedPreferences prefs = dashboard.getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
        dashboard.logout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to logout?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the queued dismissal on the main looper before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(dashboard.isFinishing());
        assertEquals(StandIn.PASSWORD, prefs.getString("pwd", ""));
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        dashboard.logout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default "x" makes this assert tell a stored empty string apart from a removed key.
        assertEquals("", prefs.getString("pwd", "x"));
        assertEquals(LoginActivity.class.getName(), StandIn.next().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void wrongHeadersGetNoReport() throws Exception {
        // Opens the dashboard with login data in which "k-ann" is replaced by "k-bob". The test
        // expects no card list to be set and the total to stay empty.
        DashboardActivity refused = open(StandIn.loginData().replace("k-ann", "k-bob"));
        assertNull(refused.cards_trans_list.getAdapter());
        assertEquals("", refused.tv_total_amt.getText().toString());
    }
}
