/*
 * Sends the typed email as a LoginRequest with only the user name set, through the same
 * makeLoginRequest call used for login. On a 200 reply it saves the email, shows the server's
 * reply message and closes the screen. The email field is filled in from the "user_id" entry in
 * "My_Preference", the same entry LoginActivity reads and writes. Any other status or a network
 * failure only dismisses the progress dialog and logs, so the screen stays open.
 */
package com.solnotor.octipay;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solnotor.octipay.pojos.request.LoginRequest;
import com.solnotor.octipay.pojos.response.login.LoginResponse;
import com.solnotor.octipay.rest_client.APIServices;

import retrofit2.Call;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {
    Button submit_btn;
    EditText ed_user;
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);
        submit_btn = (Button)findViewById(R.id.submit_btn);
        ed_user = (EditText)findViewById(R.id.ed_email);
        // The font must exist at fonts/Candara.ttf in the assets, or createFromAsset throws.
        Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/Candara.ttf");
        ed_user.setTypeface(tf);
        submit_btn.setTypeface(tf);

        SharedPreferences pref = getSharedPreferences("My_Preference",MODE_PRIVATE); // 0 - for private mode
        String user_id = pref.getString("user_id","");// Gets the preference value, otherwise returns empty string
        if(!TextUtils.isEmpty(user_id)){
            ed_user.setText(user_id);
        }

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               requestPasswordReset();
            }
        });
    }
    /**
     * Checks the field before any network work: an empty field gets an inline error, and the
     * method returns without showing a dialog.
     */
    private void requestPasswordReset(){
        String user_id = ed_user.getText().toString();

        if(TextUtils.isEmpty(user_id)){
            ed_user.setError("Please enter Email.");
            return;
        }

        // A new dialog is made for each tap; the callbacks read the field, so they dismiss the
        // latest one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        // Only the user name is set; the password in the request keeps whatever LoginRequest gives
        // it by default.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUserName(user_id);

        Call<LoginResponse> call = APIServices.getInstance().makeLoginRequest(loginRequest);
        call.enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                try {

                    // Status 200 saves the user id and shows the reply. Status 401 and every other
                    // code share the default branch, which only dismisses the dialog and logs,
                    // with no message to the user.
                    switch (response.code()){
                        case 200:

                            SharedPreferences pref = getSharedPreferences("My_Preference",MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            // Saves the field's text as it is when the reply arrives, under the
                            // key both sign-in screens read to fill in the email field.
                            editor.putString("user_id", ed_user.getText().toString());
                            editor.apply();
                            LoginResponse loginResponse = response.body();
                            // response.body() must be non-null; otherwise showMessageAndClose
                            // throws, and the catch below dismisses the dialog.
                            showMessageAndClose(loginResponse);

                            break;
                        case 401:
                        default:
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            Log.e("LoginActivity", "onResponse: " + response.errorBody());
                            break;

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
     * Dismisses the dialog before finish, so it is not left attached to a closed screen.
     */
    private void showMessageAndClose(LoginResponse loginResponse) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(ForgotPasswordActivity.this, loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }
}
