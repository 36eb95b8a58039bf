/*
 * Shows a pie-chart dashboard of one store's card transactions for a single day. onCreate binds
 * the views and styles the chart, and getExtras parses the logged-in user from the "LoginResponse"
 * extra, sets today's date and sends the first request. getUserTransactions enqueues an
 * asynchronous Retrofit call, and a 200 response goes to generatePieChart, which fills the chart
 * and the sale and declined totals. The date picker and pull-to-refresh both send the request
 * again using the shared fields formattedDate and loggedInUser. Logout blanks the stored "pwd"
 * preference and returns to LoginActivity.
 */
package com.solnotor.octipay;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnotor.octipay.pojos.request.TransactionRequest;
import com.solnotor.octipay.pojos.response.login.LoginUser;
import com.solnotor.octipay.pojos.response.transaction.TransactionModel;
import com.solnotor.octipay.pojos.response.transaction.TransactionResponse;
import com.solnotor.octipay.rest_client.APIServices;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    PieDataSet pieDataSet;
    PieData pieData;
    /**
     * Read once in onCreate from the current calendar, with month zero-based as Calendar gives it;
     * they only set where the date picker opens and are not updated when a date is picked.
     */
    int year, month, date;
    /**
     * Day being shown, month first: getExtras writes it zero-padded ("MM-dd-yyyy", so March 7
     * gives "03-07-" plus the year), while the picker writes it unpadded ("3-7-" plus the year).
     */
    String formattedDate;
    ImageView dateIcon;
    PieChart pieChart;
    TextView selectedDate;
    LinearLayout dateLayout;
    TextView saleAmountText, saleAmount;
    TextView declinedTxText, declinedTxNumber;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Text last shown for the sale total and declined count, rebuilt on each "Data found."
     * response.
     */
    String totalSaleAmount;
    ImageView img_logout;
    String totalDeclinedTx;
    /**
     * Stays null until getExtras parses the extra; refresh and date picks check it before making a
     * request.
     */
    LoginUser loggedInUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        date = cal.get(Calendar.DAY_OF_MONTH);
        pieChart = findViewById(R.id.pieChart);
        selectedDate = findViewById(R.id.selectedDate);
        dateLayout = findViewById(R.id.dateLayout);
        dateIcon = findViewById(R.id.dateIcon);
        saleAmountText = findViewById(R.id.totalSale);
        saleAmount = findViewById(R.id.saleAmount);
        declinedTxText = findViewById(R.id.declinedTransactions);
        declinedTxNumber = findViewById(R.id.declinedTransactionsNumber);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        img_logout = findViewById(R.id.img_logout);
        // One asset font is loaded here and reused for the labels and for the chart's centre and
        // entry text.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/Candara.ttf");
        saleAmountText.setTypeface(custom_font);
        saleAmount.setTypeface(custom_font);
        declinedTxText.setTypeface(custom_font);
        declinedTxNumber.setTypeface(custom_font);
        saleAmountText.setTypeface(custom_font);

        dateIcon.setOnClickListener(this);
        img_logout.setOnClickListener(this);
        // getExtras runs before the chart is styled, but its request is enqueued, so the response
        // callback runs on the main thread only after onCreate has returned and the styling is in
        // place.
        getExtras();
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setOnChartValueSelectedListener(null);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(getResources().getColor(R.color.worldpay_red));
        pieChart.setHoleRadius(44f);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterText("Octi Pay");
        pieChart.setCenterTextColor(Color.WHITE);
        pieChart.setCenterTextTypeface(custom_font);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.getLegend().setEnabled(false);
        // Slices grow in over 1400 ms, eased in and out.
        pieChart.animateY(1400, Easing.EaseInOutQuad);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTypeface(custom_font);

        setTextSize();

        // Pull-to-refresh reloads the day currently shown, and only when a user exists and
        // formattedDate is non-empty.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loggedInUser != null) {
                    if (!formattedDate.isEmpty()) {
                        getUserTransactions(loggedInUser.getStoreId(), formattedDate, formattedDate);
                    }
                }
            }
        });
    }

    /**
     * The isTablet boolean resource picks larger text on tablets: labels 25 and centre 28,
     * otherwise 20 and 18.
     */
    private void setTextSize() {
        if (getResources().getBoolean(R.bool.isTablet)) {
            pieChart.setEntryLabelTextSize(25f);
            pieChart.setCenterTextSize(28f);
        } else {
            pieChart.setEntryLabelTextSize(20f);
            pieChart.setCenterTextSize(18f);
        }
    }

    /**
     * Work starts only if the "LoginResponse" extra is a non-empty string. It is parsed with Gson
     * into LoginUser, then today's date is formatted with Locale.ENGLISH so the digits stay ASCII
     * on any device locale, shown, and requested. Without the extra, loggedInUser stays null and
     * no request is ever made.
     */
    private void getExtras() {
        if (getIntent().getExtras() != null) {
            if (!getIntent().getExtras().getString("LoginResponse", "").equals("")) {
                loggedInUser = new Gson().fromJson(getIntent().getExtras().getString("LoginResponse"), LoginUser.class);
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
                Log.d("MainActivity", "getExtras: formatted date :" + sdf.format(Calendar.getInstance().getTime()));
                formattedDate = sdf.format(Calendar.getInstance().getTime());
                selectedDate.setText(formattedDate);
                getUserTransactions(loggedInUser.getStoreId(), formattedDate, formattedDate);
            }
        }
    }

    private void getUserTransactions(int storeID, String startDate, String endDate) {
        // Both totals are cleared first, so values from the previous day are not shown while the
        // call is pending.
        saleAmount.setText("");
        declinedTxNumber.setText("");
        TransactionRequest request = Utility.setTransactions(storeID, startDate, startDate);
        APIServices.getInstance().makeTransactionRequest(request).enqueue(new Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                try {
                    // Only 200 builds the chart; 401 and every other code fall into default, which
                    // logs the error body and stops the refresh spinner.
                    switch (response.code()) {
                        case 200:
                            TransactionResponse tr = response.body();
                            generatePieChart(tr);
                            break;
                        case 401:
                        default:
                            Log.e("MainActivity", "onResponse: " + response.errorBody());
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                            break;
                    }
                } catch (Exception e) {
                    Log.e("MainActivity", "onResponse: " + e.getMessage());
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {
                // Network or conversion failures end here; the chart keeps whatever it showed
                // before.
                Log.e("MainActivity", "onFailure: " + t.getMessage());
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    private void generatePieChart(TransactionResponse tr) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // The spinner is stopped before anything else, so it stops in both branches below.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        // Only the exact message "Data found." counts as data; any other message goes to the
        // placeholder branch.
        if (tr.getMessage().equals("Data found.")) {
            Double saleAmount = 0.0;
            int declinedCount = 0;
            // Each Approved row becomes one slice sized by its amount, labelled "$" plus the
            // amount, with its card icon, and its amount is added to the sale total. Declined rows
            // add their TRNCount to the declined count, and other statuses are ignored. For
            // example, approved 12.5 and 7.25 with one declined row of count 2 give two slices,
            // "$19.75" and "2".
            for (TransactionModel transaction : tr.getData()) {
                if (transaction.getTRNStatus().equals("Approved")) {
                    entries.add(new PieEntry(transaction.getTRNAmount().floatValue(), "$" + transaction.getTRNAmount(),
                            Utility.getCardIcon(MainActivity.this, transaction.getCardType())));
                    saleAmount = saleAmount + transaction.getTRNAmount();
                }
                if (transaction.getTRNStatus().equals("Declined")) {
                    declinedCount = declinedCount + transaction.getTRNCount();
                }
            }
            totalDeclinedTx = String.valueOf(declinedCount);
            // The pattern gives two decimals and at least one integer digit: 19.75 gives "19.75",
            // and 0.0 gives "0.00" when there are no approved rows.
            DecimalFormat f = new DecimalFormat("####0.00");
            totalSaleAmount = "$";
            totalSaleAmount = totalSaleAmount + (saleAmount != null ? f.format(saleAmount) : saleAmount);
            // The qualifier is needed because the local Double saleAmount hides the TextView field
            // of the same name.
            MainActivity.this.saleAmount.setText(this.totalSaleAmount);
            declinedTxNumber.setText(totalDeclinedTx);
            pieDataSet = new PieDataSet(entries, "");
            // All slices are white, and the 3-unit slice space is what separates them visually.
            pieDataSet.setColors(new int[]{Color.WHITE});
            pieDataSet.setSliceSpace(3);
            // The card icons are shifted by 80 on tablets and by 42 otherwise, to match the larger
            // tablet text.
            if (getResources().getBoolean(R.bool.isTablet)) {
                pieDataSet.setIconsOffset(new MPPointF(0, 80));
            } else {
                pieDataSet.setIconsOffset(new MPPointF(0, 42));
            }
            pieData = new PieData(pieDataSet);
            // Values are not drawn, since each slice label already shows its amount.
            pieData.setDrawValues(false);
            pieData.setValueTextColor(Color.BLACK);
            pieData.setValueTextSize(16f);
            pieChart.notifyDataSetChanged();
            pieChart.setData(pieData);
            pieChart.highlightValues(null);
            pieChart.invalidate();
        } else {
            // The server message is shown as a toast, then a single 100-weight slice labelled
            // "0$", without an icon, fills the ring so the chart still draws.
            Toast.makeText(this, tr.getMessage(), Toast.LENGTH_SHORT).show();
            entries.add(new PieEntry(100f, "0$"));
            pieDataSet = new PieDataSet(entries, "");
            pieDataSet.setColor(Color.WHITE);
            pieDataSet.setDrawIcons(false);
            pieDataSet.setSliceSpace(3);
            pieData = new PieData(pieDataSet);
            pieData.setDrawValues(false);
            pieData.setValueTextColor(Color.BLACK);
            pieData.setValueTextSize(16f);
            pieChart.notifyDataSetChanged();
            pieChart.setData(pieData);
            pieChart.highlightValues(null);
            pieChart.invalidate();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dateIcon:
                // The picker always opens at the year, month and day taken in onCreate, not at the
                // last pick.
                new DatePickerDialog(MainActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int pickedYear, int pickedMonth, int pickedDay) {
                        // DatePicker months are zero-based, so 1 is added: picking index 2 shows
                        // as month 3.
                        MainActivity.this.selectedDate.setText((pickedMonth + 1) + "-" + pickedDay + "-" + pickedYear);
                        formattedDate = (pickedMonth + 1) + "-" + pickedDay + "-" + pickedYear;
                        if (loggedInUser != null) {
                            getUserTransactions(MainActivity.this.loggedInUser.getStoreId(), formattedDate, formattedDate);
                        }
                        // The date row becomes visible only after a date has been picked here.
                        dateLayout.setVisibility(View.VISIBLE);
                    }
                }, year, month, date).show();
                break;
            // Blanking "pwd" in "My_Preference" makes the splash check fail on the next launch, so
            // it goes to login instead of logging in again; finish removes the dashboard from the
            // back stack.
            case R.id.img_logout:
                //clear user prefs
                getSharedPreferences("My_Preference", MODE_PRIVATE).edit().putString("pwd", "").apply();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
                break;
            default:
        }
    }
}
