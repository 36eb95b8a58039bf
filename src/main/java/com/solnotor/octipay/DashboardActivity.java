/*
 * Shows card transaction totals and details for the logged-in user over a day, week or month.
 * onCreate turns the login data, passed as JSON in the intent, back into Data and starts the first
 * load. getUserTransactions builds a request from the period and card type, highlights the active
 * period tab and sends the request through Retrofit; its callback hands the reply to bindData,
 * which fills the card strip, the detail list and the totals. The fields dateType and fromCards
 * carry the current period, and whether the last load came from a card tap, from one call to the
 * next.
 */
package com.solnotor.octipay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnotor.octipay.pojos.response.login.Data;
import com.solnotor.octipay.pojos.response.transaction.CardsTransRequest;
import com.solnotor.octipay.pojos.response.transaction.CardsTransResponse;
import com.solnotor.octipay.rest_client.APIServices;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class DashboardActivity extends AppCompatActivity implements  View.OnClickListener, CardClickListner {

    TextView tv_weeks,tv_days,tv_months;

    TextView tv_total_amt, tv_credit_amt,tv_debit_amt;

    ImageView scroll_img,logout;

    RecyclerView cards_trans_list,cards_detail_trans;
    Data data;
    private ProgressDialog progressDialog;
    /**
     * The current period, one of "day", "week" or "month"; it is kept so a card tap reloads the
     * same period.
     */
    String dateType = "day";

    /**
     * True while the card strip has been scrolled to its end and the arrow points left; every load
     * resets it to false.
     */
    boolean toLeft = false;
    /**
     * True when the current load was started by a card tap; bindData then keeps the existing card
     * strip instead of building it from the filtered response.
     */
    boolean fromCards = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        tv_days = (TextView)findViewById(R.id.tv_days);
        tv_weeks = (TextView)findViewById(R.id.tv_weeks);
        tv_months = (TextView)findViewById(R.id.tv_months);
        tv_total_amt = (TextView)findViewById(R.id.tv_total_amt);
        tv_credit_amt = (TextView)findViewById(R.id.tv_credit_amt);
        tv_debit_amt = (TextView)findViewById(R.id.tv_debit_amt);

        cards_trans_list = (RecyclerView)findViewById(R.id.cards_trans_list);
        cards_detail_trans = (RecyclerView)findViewById(R.id.cards_detail_trans);

        scroll_img = (ImageView)findViewById(R.id.scroll_img);
        scroll_img.setOnClickListener(this);

        logout = (ImageView)findViewById(R.id.logout);
        logout.setOnClickListener(this);

        tv_days.setOnClickListener(this);

        tv_weeks.setOnClickListener(this);
        tv_months.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // This dialog stays up until the first request's callback dismisses it.
        progressDialog.show();
        // Card types scroll sideways and transaction details scroll down.
        cards_trans_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        cards_detail_trans.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // LoginActivity stores the login Data as JSON under "LoginResponse". Gson rebuilds it
        // here, and it supplies the API key, access token and client info for every request.
        String str = getIntent().getExtras().getString("LoginResponse");
        data = new Gson().fromJson(str, Data.class);
        // The first load shows today's VISA transactions.
        getUserTransactions(dateType,"VISA");
    }

    /**
     * Formats today in the device time zone as yyyy-MM-dd; Locale.ENGLISH keeps the digits ASCII
     * whatever the device language. The result is also the end of every date range.
     */
    private  String getTodayDate(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Setting Monday as the first day of the week and then setting DAY_OF_WEEK to Monday moves the
     * calendar to the Monday of the current week. On a Sunday, for example, it goes back six days
     * rather than forward one.
     */
    private  String getWeekFirstDay(){
        Calendar c=Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return df.format(c.getTime());
    }
    /**
     * Builds the first of the current month by hand. In March, for example, month is 2 + 1 = 3,
     * which is below 10, so the result is the year followed by "-03-01".
     */
    private  String firstDayOfMonth(){
        Calendar c=Calendar.getInstance();
        // Calendar.MONTH is zero-based
        int month=c.get(Calendar.MONTH) + 1;
        int year=c.get(Calendar.YEAR);
        // Pads a one-digit month so this date matches the yyyy-MM-dd form of the other dates.
        if(month<10){
            return year+"-0"+month+"-01";
        }else{
            return year+"-"+month+"-01";
        }
    }

    private void bindData(CardsTransResponse cardsTransResponse) {
            // After a card tap, the strip's rows and scroll position are left as they were; only
            // the details and totals change.
            if(!fromCards) {
                CardsTransactionAdater cardsTransactionAdater = new CardsTransactionAdater(this, cardsTransResponse.getPaymentModes(),this);
                cards_trans_list.setAdapter(cardsTransactionAdater);
            }

        // The details are always replaced. getDetails must not be null, because the adapter's
        // getItemCount calls size() on it.
        CardsDetailTransactionAdater cardsDetailTransactionAdater = new CardsDetailTransactionAdater(this, cardsTransResponse.getDetails());
        cards_detail_trans.setAdapter(cardsDetailTransactionAdater);

        // getTotals must be non-null; an exception here is caught by the callback in
        // getUserTransactions.
        tv_total_amt.setText(cardsTransResponse.getTotals().getTotal());
        tv_credit_amt.setText(cardsTransResponse.getTotals().getCredit());
        tv_debit_amt.setText(cardsTransResponse.getTotals().getDebit());

        // The scroll arrow appears only when there is at least one card type to scroll to.
        if(cardsTransResponse.getPaymentModes() != null && cardsTransResponse.getPaymentModes().size() > 0) {
            scroll_img.setVisibility(View.VISIBLE);
        }else{
            scroll_img.setVisibility(View.GONE);
        }
    }

    /**
     * Requests transactions from the start of the period to today for one card type. For "week",
     * for example, date_from is this week's Monday and date_to is today. Any other dateType leaves
     * dateFrom empty and changes no tab.
     */
    private void getUserTransactions(String dateType,String cardType){
        // Each load points the arrow right again and clears toLeft, matching a strip seen from its
        // start.
        scroll_img.setImageResource(R.drawable.img_arrow);
        toLeft = false;
        String dateFrom = "";
        final String tody_date = getTodayDate();
        if(dateType.equalsIgnoreCase("day")){
            dateFrom = getTodayDate();
            tv_days.setBackground(getResources().getDrawable(R.drawable.grey_rectangle));
            tv_days.setTextColor(getResources().getColor(R.color.black));

            tv_weeks.setBackground(null);
            tv_weeks.setTextColor(getResources().getColor(R.color.grey));

            tv_months.setBackground(null);
            tv_months.setTextColor(getResources().getColor(R.color.grey));
        }else if(dateType.equalsIgnoreCase("week")){
            dateFrom = getWeekFirstDay();

            tv_weeks.setBackground(getResources().getDrawable(R.drawable.grey_rectangle));
            tv_weeks.setTextColor(getResources().getColor(R.color.black));

            tv_days.setBackground(null);
            tv_days.setTextColor(getResources().getColor(R.color.grey));

            tv_months.setBackground(null);
            tv_months.setTextColor(getResources().getColor(R.color.grey));
        }else if(dateType.equalsIgnoreCase("month")){
            dateFrom = firstDayOfMonth();

            tv_months.setBackground(getResources().getDrawable(R.drawable.grey_rectangle));
            tv_months.setTextColor(getResources().getColor(R.color.black));

            tv_weeks.setBackground(null);
            tv_weeks.setTextColor(getResources().getColor(R.color.grey));

            tv_days.setBackground(null);
            tv_days.setTextColor(getResources().getColor(R.color.grey));
        }
        // Shown before the call; every branch of the callback dismisses it.
        progressDialog.show();
        String key = data.getApiKey();
        // Concatenation turns the client id into a String, whatever its type.
        String clientId = "" + data.getClientInfo().getClientId();

        CardsTransRequest cardsTransRequest = new CardsTransRequest();
        cardsTransRequest.setCard_type(cardType);
        cardsTransRequest.setDate_from(dateFrom);
        cardsTransRequest.setDate_to(tody_date);

        Utility.accessToken = data.getAccessToken();
        Call<CardsTransResponse> call = APIServices.getInstance().makeCardsTransRequest(clientId, key, cardsTransRequest);
        // enqueue returns at once; onResponse or onFailure fires later, so this method ends before
        // any data arrives.
        call.enqueue(new retrofit2.Callback<CardsTransResponse>() {
            @Override
            public void onResponse(Call<CardsTransResponse> call, Response<CardsTransResponse> response) {

                try {

                    // Only status 200 binds data. Any other status only logs the error body and
                    // leaves the previous contents on screen.
                    if (response.code() == 200) {
                        CardsTransResponse cardsTransResponse = response.body();

                        bindData(cardsTransResponse);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }


                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.e("MainActivity", "onResponse: " + response.errorBody());
                    }
                }catch (Exception e){
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("MainActivity", "onResponse: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CardsTransResponse> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("MainActivity", "onFailure: " + t.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each period tab clears fromCards, so the card strip is rebuilt, and resets the card
        // filter to VISA.
        switch (view.getId()){
        case R.id.tv_days:
            fromCards = false;
            dateType = "day";
            getUserTransactions(dateType,"VISA");
            break;
        case R.id.tv_weeks:
            fromCards = false;
            dateType = "week";
            getUserTransactions(dateType,"VISA");
            break;
        case R.id.tv_months:
            dateType = "month";
            fromCards = false;
            getUserTransactions(dateType,"VISA");
            break;
            case R.id.logout:
                // Logout asks for confirmation before doing anything.
                new AlertDialog.Builder(this)
                        .setTitle("Logout")
                        .setMessage("Do you want to logout?")
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                SharedPreferences pref = getSharedPreferences("My_Preference",MODE_PRIVATE);
                                SharedPreferences.Editor editor = pref.edit();
                                // Only the saved password is blanked; the saved user_id stays, so
                                // LoginActivity can still fill in the email field.
                                editor.putString("pwd", "");
                                editor.apply();
                                Intent intent = new Intent(DashboardActivity.this,LoginActivity.class);
                                startActivity(intent);
                                // finish removes the dashboard, so pressing back from the login
                                // screen does not return here.
                                finish();
                            }
                        })

                        // A null listener allows the button to dismiss the dialog and take no further action.
                        .setNegativeButton(android.R.string.no, null)
                        .show();


                break;
            case R.id.scroll_img:
                // Switches between the two ends of the strip: one tap scrolls to the last card
                // type and turns the arrow left, and the next goes back to position 0.
                if(toLeft) {
                    cards_trans_list.smoothScrollToPosition(0);
                    scroll_img.setImageResource(R.drawable.img_arrow);
                    toLeft = false;
                }else{
                    // With 4 card types, for example, this is 3, the index of the last row.
                    int lastPosition = cards_trans_list.getAdapter().getItemCount() -1;
                   cards_trans_list.smoothScrollToPosition(lastPosition);
                    scroll_img.setImageResource(R.drawable.left_arrow_img);
                    toLeft = true;
                }

                break;
    }
    }

    @Override
    public void onCardTypeClicked(String cardType) {
        fromCards = true;
        getUserTransactions(dateType,cardType);
    }
}
