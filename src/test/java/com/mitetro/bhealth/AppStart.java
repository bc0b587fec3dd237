package com.mitetro.bhealth;

import android.app.Activity;

import backend.BackendServer;
import backend.FtpServerStub;
import ring.RingStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The app's start (README): starts the stand-in servers, runs the app from its manifest, lets the
 * logo animation end, and writes a picture of the screen with its visible texts to target/start/.
 * No test: it asserts nothing.
 * -Dstart.seconds sets how long the app runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer.start();
        FtpServerStub.start(new File(System.getProperty("basedir"), "target/ftp"));
        RingStandIn.install(RuntimeEnvironment.getApplication());
        AppRunner runner = new AppRunner();
        runner.launch();
        Activity top = runner.run(Duration.ofSeconds(Long.getLong("start.seconds", 5)));
        File screen = new File(System.getProperty("basedir"), "target/start/screen.png");
        screen.getParentFile().mkdirs();
        AppRunner.screenshot(top, screen.getPath());
        System.out.println("Screen: " + top.getClass().getName() + " (target/start/screen.png)");
        for (String text : AppRunner.visibleTexts(top)) {
            System.out.println("  " + text);
        }
    }
}
