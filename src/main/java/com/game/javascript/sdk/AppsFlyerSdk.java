/*
 * Pairs an Application subclass, whose onCreate runs only the base setup, with static reporting
 * helpers that gather event values into a map of keys to values.
 */
package com.game.javascript.sdk;

import android.app.Application;

import com.game.javascript.AppActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsFlyerSdk extends Application {

    public static AppActivity mContext;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static void appsFlyer_login(long userID) {
        Map<String, Object> eventValue = new HashMap<String, Object>();

        // The id is boxed to a Long under key "mid".
        eventValue.put("mid", userID);

    }

    /**
     * If jsonStr fails to parse, the error is printed and nothing is reported.
     */
    public static void appsFlyer_Report(String event, String jsonStr) throws JSONException {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Copies every top-level key with its value as parsed, so nested objects stay JSONObject
        // and arrays stay JSONArray. get can throw JSONException, which the method declares.
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            eventValue.put(key, jsonObject.get(key));
        }
    }

    public static String getADID() {
        return "";
    }

    public static String getAppsFlyerUID() {
        return "";
    }
}
