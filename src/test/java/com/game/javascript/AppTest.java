package com.game.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does (MyApp, then AppActivity) before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AppActivity activity;

    @Before
    public void startApp() {
        // setup() runs create, start and resume, so AppActivity.onCreate has already set up Helper
        // and the SDKs.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The scripts the engine was given to evaluate, oldest first. */
    protected static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // The bridge writes each script to the log under its class name. Robolectric clears the
        // log between tests, so only this test's scripts show up.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /** Runs the main looper until the condition holds, for work that finishes on other threads. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after about 10 s (200 × 50 ms) without failing; the caller's assertions decide.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
