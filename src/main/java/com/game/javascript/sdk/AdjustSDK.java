/*
 * Starts Adjust attribution tracking when the Application is created and hands the Adjust device
 * id (adid) and the Google advertising id to the JavaScript layer. init configures Adjust,
 * forwards activity resume and pause to it, reads the advertising id asynchronously and polls
 * every 100 ms until Adjust assigns an adid. The two ids arrive on different threads in either
 * order. Each arrival and each script request therefore calls the synchronized onAdjustInitEnd,
 * which sends both ids only once both exist. The getters return "" or null until the matching id
 * has arrived.
 */
package com.game.javascript.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeviceIdsRead;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AdjustSDK {

    /**
     * Non-null only while the adid poll is running; the task sets it back to null after
     * cancelling.
     */
    private static Timer timer;
    /**
     * Starts empty, which onAdjustInitEnd treats as "adid not known yet".
     */
    private static String adjustADID = "";
    /**
     * Stays null until the advertising id callback fires; init uses it to decide whether to
     * request the id.
     */
    private static String gaid;
    /**
     * Name of the window function that receives the ids. It starts empty, is set by getAdjustADID
     * and is cleared after each delivery attempt.
     */
    private static String callbackFunName = "";

    public static void init(Application application) {
        AdjustConfig config = new AdjustConfig(application, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                if(attribution != null){
                    Log.d("Adjust", "Adjust init data, referr data: " + attribution.toString());
                }
            }
        });

        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        // Adjust only counts sessions from forwarded resume and pause calls, so every activity of
        // the app reports through these callbacks.
        application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        if (gaid == null) {
            // The read is asynchronous. The callback stores the id, tracks the open event and then
            // tries delivery, which may still wait for the adid.
            Adjust.getGoogleAdId(application, new OnDeviceIdsRead() {
                @Override
                public void onGoogleAdIdRead(String internalGaid) {
                    gaid = internalGaid;
                    reportOpen();
                    onAdjustInitEnd();
                }
            });
        }

        if (Adjust.getAdid() == null || Adjust.getAdid().equals("")) {
            // Poll until Adjust has assigned an adid
            timer = new Timer();
            // Runs at once and then every 100 ms on the Timer's own thread, and keeps running
            // until the adid appears.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (Adjust.getAdid() != null && !Adjust.getAdid().equals("")) {
                        adjustADID = Adjust.getAdid();
                        onAdjustInitEnd();
                        timer.cancel();
                        timer = null;
                    }
                }
            }, 0, 100);
        } else {
            adjustADID = Adjust.getAdid();
        }

    }

    public static void getAdjustADID(String callbackFun) {
        callbackFunName = callbackFun;
        onAdjustInitEnd();
    }

    /**
     * Synchronized because the Timer thread, the ad id callback and getAdjustADID's caller all
     * reach it. If either id is missing it returns before clearing callbackFunName, so a request
     * stays pending. Example: script calls getAdjustADID("f") before the adid exists, so the
     * request waits; the poll later finds the adid, gaid is set, window.f({...}) runs and the name
     * is cleared. If init finishes first, the delivery goes to the empty name, which
     * callbackLuaFunc ignores, and a later getAdjustADID then delivers at once.
     */
    public static synchronized void onAdjustInitEnd() {
        if (adjustADID != null) {
            if (adjustADID.equals("") || gaid == null) return;
            try {
                JSONObject info = new JSONObject();
                info.put("adid", adjustADID);
                info.put("gpsID", gaid == null ? "" : gaid);
                SdkManager.callbackLuaFunc(callbackFunName, info);
            } catch (Exception ignored) {

            }
        }
        callbackFunName = null;
    }

    // 转发事件
    public static void trackEvent(String eventToken) {
        // Each call sends one event carrying only its token.
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }

    public static void reportOpen() {
        // Called from the advertising id callback in init, so it fires once per id read.
        trackEvent("ngr7ng");
    }

    /**
     * Returns "" until the adid is captured, because the field starts as "" rather than null.
     */
    public static String getAdjustGetAdId() {
        if (adjustADID == null) {
            adjustADID = Adjust.getAdid();
        }
        return adjustADID;
    }


    public static String getAdjustGetGPSADID() {
        // Null until the advertising id callback has run.
        return gaid;
    }

    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityCreated(
                Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

    }

}
