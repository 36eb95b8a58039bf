/*
 * Static helpers shared by the activities: a lazily created "OctiPay" preferences handle with a
 * writer for the login response, a builder for TransactionRequest, and a map from card type
 * strings to icons. The preferences handle is cached in a static field, so whichever Context first
 * asks for it creates it.
 */
package com.solnotor.octipay;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.solnotor.octipay.pojos.request.TransactionRequest;

public class Utility {
    public static String accessToken = "";
    /**
     * Set only by getSharedPreferences; saveLoginResponse writes through this cache, so
     * getSharedPreferences must run first.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * The first call creates the instance, and later calls return it without using their context.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("OctiPay", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * The "LoginResponse" key is written with apply, which commits to disk in the background.
     */
    public static void saveLoginResponse(Context context, String loginResponse) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("LoginResponse", loginResponse);
        editor.apply();
    }

    /**
     * Copies the three arguments into a new request; MainActivity passes the store id as
     * accountId.
     */
    public static TransactionRequest setTransactions(int accountId, String startDate, String endDate) {
        TransactionRequest transactions = new TransactionRequest();
        transactions.setAccountId(accountId);
        transactions.setStartDate(startDate);
        transactions.setEndDate(endDate);
        return transactions;
    }

    /**
     * "AMEX", "M/C" and "VISA" map to the same icon on tablets and phones. An empty string picks
     * defalt_logo on tablets and default_icon otherwise. Any other type returns null, so that
     * slice has no icon.
     */
    public static Drawable getCardIcon(Context context, String cardType) {
        Drawable drawable = null;
        switch (cardType) {
            case "AMEX":
                drawable = context.getResources().getBoolean(R.bool.isTablet) ?
                        ContextCompat.getDrawable(context, R.mipmap.american_icon1) :
                        ContextCompat.getDrawable(context, R.mipmap.american_icon1);
                break;
            case "M/C":
                drawable = context.getResources().getBoolean(R.bool.isTablet) ?
                        ContextCompat.getDrawable(context, R.mipmap.master_icon1) :
                        ContextCompat.getDrawable(context, R.mipmap.master_icon1);
                break;
            case "VISA":
                drawable = context.getResources().getBoolean(R.bool.isTablet) ?
                        ContextCompat.getDrawable(context, R.mipmap.visa_icon1) :
                        ContextCompat.getDrawable(context, R.mipmap.visa_icon1);
                break;
            case "":
                drawable = context.getResources().getBoolean(R.bool.isTablet) ?
                        ContextCompat.getDrawable(context, R.drawable.defalt_logo) :
                        ContextCompat.getDrawable(context, R.mipmap.default_icon);
                break;
        }
        return drawable;
    }
}
