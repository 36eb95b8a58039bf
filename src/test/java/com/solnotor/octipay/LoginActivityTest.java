/*
 * Robolectric tests of the login and forgot password screens against StandIn's server. They check
 * field errors, the progress dialog, toasts, the screen that opens next and the values saved in
 * My_Preference. StandIn.await and StandIn.next pump the main looper so that Retrofit callbacks
 * run before the asserts.
 */
package com.solnotor.octipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private SharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        StandIn.start();
        // The same preference file that the activities read and write, taken from the application
        // context so that the tests can seed it and check it.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
    }

    @Test
    public void goodCredentialsAreSavedAndOpenTheDashboard() throws Exception {
        // Seeded before the activity is built, because the screen is expected to fill ed_user from
        // the saved user_id when it is created.
        prefs.edit().putString("user_id", StandIn.ANN).apply();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(StandIn.ANN, login.ed_user.getText().toString());
        login.ed_password.setText(StandIn.PASSWORD);
        login.loginBtn.performClick();
        // Read right after the click, before any reply arrives, while the progress dialog is still
        // the latest one.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait...", shadowOf(wait).getMessage().toString());

        Intent next = StandIn.next();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The extra is the login data as JSON text; StoreId 12 is the store of the transactions
        // that StandIn adds.
        assertTrue(next.getStringExtra("LoginResponse").contains("\"StoreId\":12"));
        assertEquals(StandIn.PASSWORD, prefs.getString("pwd", ""));
        // By the time the dashboard is started, the wait dialog has been dismissed and the login
        // screen is finishing.
        assertFalse(wait.isShowing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.ed_password.setText(StandIn.PASSWORD);
        login.loginBtn.performClick();
        assertEquals("Please enter Email.", login.ed_user.getError().toString());

        login.ed_user.setText(StandIn.ANN);
        login.ed_password.setText("");
        login.loginBtn.performClick();
        assertEquals("Please enter Password", login.ed_password.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongCredentialsShowAToast() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.ed_user.setText(StandIn.ANN);
        login.ed_password.setText("guess");
        login.loginBtn.performClick();
        // Toasts arrive in a Retrofit callback, so the test pumps the looper until one is there.
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("e-mail address or password is not valid.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordSendsTheLinkAndClosesBackToLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.forgotpwd_tv.performClick();
        // Robolectric records the started intent without opening the screen, so the test builds
        // ForgotPasswordActivity itself.
        assertEquals(ForgotPasswordActivity.class.getName(), StandIn.next().getComponent().getClassName());

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        forgot.ed_user.setText(StandIn.ANN);
        forgot.submit_btn.performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        StandIn.await(forgot::isFinishing);
        assertEquals("Password reset link sent to ann@shop.test.", ShadowToast.getTextOfLatestToast());
        // A successful reset request saves the entered email as user_id, so the login screen can
        // prefill it later.
        assertEquals(StandIn.ANN, prefs.getString("user_id", ""));
        assertFalse(wait.isShowing());
    }

    @Test
    public void forgotPasswordKeepsTheScreenForAnEmptyOrUnknownEmail() throws Exception {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        forgot.submit_btn.performClick();
        assertEquals("Please enter Email.", forgot.ed_user.getError().toString());

        forgot.ed_user.setText("nobody@shop.test");
        forgot.submit_btn.performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        StandIn.await(() -> !wait.isShowing());
        assertFalse(forgot.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getString("user_id", ""));
    }
}
