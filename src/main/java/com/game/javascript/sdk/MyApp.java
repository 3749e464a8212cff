package com.game.javascript.sdk;

import android.app.Application;

import com.game.javascript.AppActivity;

/**
 * Application subclass with a static activity slot that this class never assigns.
 */
public class MyApp extends Application {

    public static AppActivity mContext;


    @Override
    public void onCreate() {
        super.onCreate();
    }

}
