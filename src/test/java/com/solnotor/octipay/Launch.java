package com.solnotor.octipay;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, left out of the normal test run: SplahScreen, created from the launcher intent as
 * Android does, runs against the server that -Dapi.base_url names; this prints the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws InterruptedException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.solnotor.octipay");
        Robolectric.buildActivity(SplahScreen.class, launcher).setup();
        System.out.println("SplahScreen opened " + StandIn.next().getComponent().getShortClassName().substring(1));
    }
}
