/*
 * Robolectric tests of how SplahScreen chooses the first screen from the user_id and pwd saved in
 * My_Preference. A saved user whose login succeeds goes to DashboardActivity with the login data.
 * No saved user, a refused password or a server error sends the app to LoginActivity.
 */
package com.solnotor.octipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplahScreenTest {

    @Before
    public void startServer() throws Exception {
        StandIn.start();
    }

    /**
     * The preferences are written before the activity is built so that its startup reads them;
     * apply updates the in-memory values at once. StandIn.next then waits for the next screen,
     * which may only start after a network reply.
     */
    private Intent startWithSaved(String userId, String pwd) throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("My_Preference", Context.MODE_PRIVATE).edit()
                .putString("user_id", userId).putString("pwd", pwd).apply();
        Robolectric.buildActivity(SplahScreen.class).setup();
        return StandIn.next();
    }

    @Test
    public void withNoSavedUserOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), startWithSaved("", "").getComponent().getClassName());
    }

    @Test
    public void logsTheSavedUserBackInToTheDashboard() throws Exception {
        Intent next = startWithSaved(StandIn.ANN, StandIn.PASSWORD);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("LoginResponse").contains("\"access_token\":\"t-ann\""));
    }

    @Test
    public void aRefusedSavedPasswordOrAServerErrorOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), startWithSaved(StandIn.ANN, "old").getComponent().getClassName());
        // Uses StandIn's BROKEN user, whose login the server rejects with an error status rather
        // than a refusal.
        assertEquals(LoginActivity.class.getName(), startWithSaved(StandIn.BROKEN, "any").getComponent().getClassName());
    }
}
