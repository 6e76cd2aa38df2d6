package com.lanroza.tuhu;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would (README: the start command). Not a test: it asserts nothing. It
 * runs the server stand-in, opens the manifest's launcher, follows the screens the app opens, and
 * saves the last one as target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        Activity screen = AppHost.launch();
        for (Activity next = AppHost.followNext(); next != null; next = AppHost.followNext()) {
            screen = next;
        }
        System.out.println("Screen: " + screen.getClass().getName() + " -> " + AppHost.screenshot(screen, "start"));
    }
}
