/*
 * Decides at launch whether to log in automatically. onCreate reads "user_id" and "pwd" from
 * "My_Preference"; if both are non-empty, userLogin sends them in a LoginRequest. A 200 response
 * with the message "logged in successfully." opens DashboardActivity with the response data as
 * Gson JSON under "LoginResponse". Missing credentials, other codes, other messages, failures and
 * exceptions all lead to LoginActivity. Each path finishes the splash, so pressing back does not
 * return to it.
 */
package com.solnotor.octipay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.solnotor.octipay.pojos.request.LoginRequest;
import com.solnotor.octipay.pojos.response.login.Data;
import com.solnotor.octipay.pojos.response.login.LoginResponse;
import com.solnotor.octipay.rest_client.APIServices;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplahScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splah_screen);
        //Check user is Logged in check
        SharedPreferences prefs = getSharedPreferences("My_Preference", MODE_PRIVATE);
        String userId = prefs.getString("user_id", "");
        String pwd = prefs.getString("pwd", "");
        // Both values must be non-empty, and TextUtils.isEmpty treats null and "" alike; after
        // logout, pwd is "", so the login screen is posted 100 ms later instead of starting a
        // login.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(pwd)) {
            //call login rest api
            userLogin(userId, pwd);
        } else {
            //Go to Login activity
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToLoginActivity();
                }
            }, 100);
        }
    }

    private void userLogin(String userId, String pwd) {
        LoginRequest request = new LoginRequest();
        request.setUserName(userId);
        request.setPassword(pwd);
        APIServices.getInstance().makeLoginRequest(request).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                try {
                    // 401 and every other code send the user to the login screen.
                    switch (response.code()) {
                        case 200:
                            LoginResponse loginResponse = response.body();
                            gotoDashboardActivity(loginResponse);
                            break;
                        case 401:
                        default:
                            goToLoginActivity();
                            break;
                    }
                } catch (Exception e) {
                    goToLoginActivity();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                goToLoginActivity();
            }
        });
    }

    private void gotoDashboardActivity(LoginResponse loginResponse) {
        Intent intent;
        // The exact success text decides the target; with any other text the user goes to login
        // and no extra is passed.
        if (loginResponse.getMessage().equals("logged in successfully.")) {
            Data data = loginResponse.getData();
            intent = new Intent(SplahScreen.this, DashboardActivity.class);
            intent.putExtra("LoginResponse", new Gson().toJson(data));
        }
        else{
            intent = new Intent(SplahScreen.this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    private void goToLoginActivity() {
        startActivity(new Intent(SplahScreen.this, LoginActivity.class));
        finish();
    }
}
