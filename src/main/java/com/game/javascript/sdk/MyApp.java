/*
 * Application entry point. When the process starts it sets up Firebase from string resources, then
 * calls AdjustSDK.init; doing this before any activity starts lets Adjust's lifecycle callbacks
 * see the first resume.
 */
package com.game.javascript.sdk;

import android.app.Application;

import com.game.jadonote.R;
import com.game.javascript.AppActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public class MyApp extends Application {

    public static AppActivity mContext;


    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase starts once a process; a host that builds the app again in it keeps the first.
        if (FirebaseApp.getApps(this).isEmpty()) {
            // Each value comes from a generated string resource, so a missing resource fails the
            // build rather than the launch.
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.google_app_id))
                    .setApiKey(getString(R.string.google_api_key))
                    .setGcmSenderId(getString(R.string.gcm_defaultSenderId))
                    .setProjectId(getString(R.string.project_id))
                    .build());
        }
        AdjustSDK.init(this);
    }

}
