/*
 * Checks the Firebase bridge. The data of a push must reach Helper.getFireBasePushData as JSON.
 * Installation id and token requests made through Helper must each end in one script call.
 * Firebase completes these requests on its own threads, so onlyScript polls with idleUntil until a
 * script appears, then requires that there be exactly one.
 */
package com.game.javascript.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.game.javascript.AppTest;
import com.game.javascript.Helper;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MyFirebaseMessagingServiceTest extends AppTest {

    @Test
    public void pushDataReachesTheScript() throws Exception {
        Bundle push = new Bundle();
        push.putString("room", "7");
        push.putString("gift", "gold");
        // The service is created by Robolectric, and the message is built from a Bundle of data
        // keys.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));

        JSONObject data = new JSONObject(Helper.getFireBasePushData());
        assertEquals("7", data.getString("room"));
        assertEquals("gold", data.getString("gift"));
    }

    /** The one script that answers a request that Firebase completes on its own threads. */
    private static String onlyScript() throws InterruptedException {
        // idleUntil gives up after 200 rounds of 50 ms, about 10 seconds; the size check below
        // then fails.
        idleUntil(() -> !scripts().isEmpty());
        assertEquals(1, scripts().size());
        return scripts().get(0);
    }

    @Test
    public void installationIdIsSentToTheScript() throws Exception {
        Helper.getFirebaseAppId("onFirebaseId");
        String script = onlyScript();
        // The id differs from run to run, so only the start of the answer is checked.
        assertTrue(script, script.startsWith("window.onFirebaseId({\"is_ok\":true,\"id\":\""));
    }

    @Test
    public void tokenRequestAlwaysAnswersTheScript() throws Exception {
        Helper.getFirebaseFcmToken("onFcmToken");
        // No Google Play services here, so Firebase answers with its error.
        String script = onlyScript();
        assertTrue(script, script.startsWith("window.onFcmToken({\"is_ok\":false,\"error\":"));
    }
}
