/*
 * Signs a user in: checks that the email and password fields are filled, then sends them as a
 * LoginRequest. On a 200 reply whose message is exactly "logged in successfully.", it saves both
 * values in "My_Preference", turns the returned Data into JSON and opens DashboardActivity with it
 * under "LoginResponse". A 200 reply with any other message is shown as a toast, a non-200 reply
 * shows a fixed invalid-credentials toast, and a network failure is only logged. The
 * forgot-password link opens ForgotPasswordActivity.
 */
package com.solnotor.octipay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solnotor.octipay.pojos.request.LoginRequest;
import com.solnotor.octipay.pojos.response.login.Data;
import com.solnotor.octipay.pojos.response.login.LoginResponse;
import com.solnotor.octipay.rest_client.APIServices;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    Button loginBtn;
    EditText ed_user,ed_password;

    TextView forgotpwd_tv;
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginBtn = (Button)findViewById(R.id.loginBtn);
        ed_user = (EditText)findViewById(R.id.ed_email);
        ed_password = (EditText)findViewById(R.id.input_password);
        forgotpwd_tv = (TextView)findViewById(R.id.forgotpwd_tv);
        Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/Candara.ttf");
        ed_user.setTypeface(tf);
        ed_password.setTypeface(tf);
        loginBtn.setTypeface(tf);

        // Only the user id is read back here; the password field always starts empty.
        SharedPreferences pref = getSharedPreferences("My_Preference",MODE_PRIVATE); // 0 - for private mode
        String user_id = pref.getString("user_id","");// Gets the preference value, otherwise returns empty string
        if(!TextUtils.isEmpty(user_id)){
            ed_user.setText(user_id);
        }

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               userLogin();
            }
        });
        forgotpwd_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this,ForgotPasswordActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Checks the email first, then the password; the first empty field gets an inline error, and
     * nothing is sent.
     */
    private void userLogin(){
        String user_id = ed_user.getText().toString();
        String pwd = ed_password.getText().toString();
        if(TextUtils.isEmpty(user_id)){
            ed_user.setError("Please enter Email.");
            return;
        }
        if(TextUtils.isEmpty(pwd)){
            ed_password.setError("Please enter Password");
            return;
        }
        // A new dialog is made for each attempt; the callbacks read the field, so they dismiss the
        // latest one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUserName(user_id);
        loginRequest.setPassword(pwd);

        Call<LoginResponse> call = APIServices.getInstance().makeLoginRequest(loginRequest);
        call.enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                try {

                    if (response.code() == 200) {
                        LoginResponse loginResponse = response.body();
                        // Success depends on the exact, case-sensitive message text as well as
                        // status 200. A 200 reply with any other message is shown as a toast, and
                        // the user stays on this screen.
                        if(loginResponse.getMessage().equals("logged in successfully.")){
                            Data data = loginResponse.getData();
                            SharedPreferences pref = getSharedPreferences("My_Preference",MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("user_id", ed_user.getText().toString());
                            // The password is stored next to the user id; DashboardActivity's
                            // logout writes an empty string over it.
                            editor.putString("pwd", ed_password.getText().toString());
                            editor.apply();
                            // Dismissed before the next screen starts, so the dialog is not left
                            // on a finishing window.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Intent intent = new Intent(LoginActivity.this,DashboardActivity.class);
                            // Data travels as a JSON string extra; DashboardActivity reads the
                            // same "LoginResponse" key and parses it back with Gson.
                            String myJson = new Gson().toJson(data);
                            intent.putExtra("LoginResponse", myJson);
                            startActivity(intent);
                            // finish removes the login screen, so pressing back from the dashboard
                            // does not return here.
                            finish();

                        }else{
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(LoginActivity.this,loginResponse.getMessage() , Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            Toast.makeText(LoginActivity.this,"e-mail address or password is not valid." , Toast.LENGTH_SHORT).show();
                        }catch (Exception e){
                            Log.e("LoginActivity", "onResponse: " + e.getMessage());
                        }

                    }
                }catch (Exception e){
                    Log.e("LoginActivity", "onResponse: " + e.getMessage());
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.e("LoginActivity", "onFailure: " + t.getMessage());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
    /**
     * Applies the same success test and dashboard hand-off as the 200 branch of userLogin,
     * starting from an already parsed LoginResponse.
     */
    private void gotoDashboardActivity(LoginResponse loginResponse) {
        if(loginResponse.getMessage().equals("logged in successfully.")){
            Data data = loginResponse.getData();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent intent = new Intent(this,DashboardActivity.class);
            String myJson = new Gson().toJson(data);
            intent.putExtra("LoginResponse", myJson);
            startActivity(intent);
            finish();
        }else{
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(LoginActivity.this,loginResponse.getMessage() , Toast.LENGTH_SHORT).show();
        }

    }
}
