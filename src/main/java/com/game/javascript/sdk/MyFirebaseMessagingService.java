/*
 * Connects Firebase to the game script. Incoming push data is stored in a static field on Helper.
 * Requests for the installation id or the FCM token register a completion listener built by
 * answerTo, which builds a JSON answer and sends it through SdkManager.callbackLuaFunc under the
 * caller's callback name. The answer comes later, when the Firebase task completes, not during the
 * request call.
 */
package com.game.javascript.sdk;

import com.game.javascript.Helper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

/**
 * Receives Firebase pushes and answers the script's requests for the FCM token and the
 * installation id.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Keeps the push's data items, as a JSON object, for Helper.getFireBasePushData.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Each push replaces the previous value, and only the data map is kept; for example, data
        // {room=7, gift=gold} becomes {"room":"7","gift":"gold"}.
        Helper.fireBasePushData = new JSONObject(remoteMessage.getData()).toString();
    }

    // 获取firebase安装id，回调 {"is_ok":true,"id":...}
    public static void getFirebaseClientId(final String cb) {
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(answerTo(cb, "id"));
    }

    // 获取FCM token，回调 {"is_ok":true,"token":...}，失败时 {"is_ok":false,"error":...}
    public static void getFirebaseFcmToken(final String tag) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(answerTo(tag, "token"));
    }

    /**
     * The listener is shared by both requests; key names the field that holds a successful result,
     * "id" or "token".
     */
    private static OnCompleteListener<String> answerTo(final String cb, final String key) {
        return new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                JSONObject retData = new JSONObject();
                try {
                    retData.put("is_ok", task.isSuccessful());
                    if (task.isSuccessful()) {
                        retData.put(key, task.getResult());
                    } else {
                        // String.valueOf turns a null exception into the text "null" instead of
                        // throwing.
                        retData.put("error", String.valueOf(task.getException()));
                    }
                } catch (Exception e) {
                    // A JSONException from put is caught here, so the callback below still runs
                    // with the fields added so far.
                    e.printStackTrace();
                }
                // The callback runs on success and failure alike, so each request produces exactly
                // one answer to the script.
                SdkManager.callbackLuaFunc(cb, retData);
            }
        };
    }
}
