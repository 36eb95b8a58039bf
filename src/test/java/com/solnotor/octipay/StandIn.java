package com.solnotor.octipay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.PaymentsServer;

/**
 * The tests' way to the app's server: the stand-in of stubs/, started once per test JVM on its
 * sample data, with a 1.00 VISA credit added on each of the 31 days before today, so that the first
 * row of a report shows the day its range starts, and with the user BROKEN.
 */
final class StandIn {
    static final String ANN = "ann@shop.test";
    static final String PASSWORD = "s3cret";
    /** A user whose record holds no password: the server answers its login with 400 "Bad request.". */
    static final String BROKEN = "eve@shop.test";

    private StandIn() {
    }

    static synchronized void start() throws IOException {
        if (System.getProperty("api.base_url") != null) {
            return;
        }
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/sample-data.json"))).getAsJsonObject();
        for (int day = 1; day <= 31; day++) {
            JsonObject daily = JsonParser.parseString("{\"store_id\": 12, \"card_type\": \"VISA\", \"amount\": 1,"
                    + " \"status\": \"Approved\", \"kind\": \"credit\"}").getAsJsonObject();
            daily.addProperty("number", 3000 + day);
            daily.addProperty("days_ago", day);
            data.getAsJsonArray("transactions").add(daily);
        }
        data.getAsJsonArray("users").add(JsonParser.parseString("{\"user_name\": \"" + BROKEN + "\"}"));
        Path file = Files.createTempFile("payments", ".json");
        Files.writeString(file, data.toString());
        HttpServer server = PaymentsServer.start(0, file);
        System.setProperty("api.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/V3/");
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            if (tries == 500) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The next screen that the app opens. */
    static Intent next() throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** Logs ann in on LoginActivity and returns the login data that it hands to the dashboard. */
    static String loginData() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.ed_user.setText(ANN);
        login.ed_password.setText(PASSWORD);
        login.loginBtn.performClick();
        return next().getStringExtra("LoginResponse");
    }
}
