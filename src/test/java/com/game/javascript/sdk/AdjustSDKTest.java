/*
 * Checks that AdjustSDK answers a pending id request only once both the Adjust id and the ad id
 * are known, and only once in all. The test sets the class's private static fields by reflection,
 * then calls onAdjustInitEnd.
 */
package com.game.javascript.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.javascript.AppTest;

import java.lang.reflect.Field;

import org.junit.Test;

public class AdjustSDKTest extends AppTest {

    /**
     * Writes a private static String field; the target is null because the field is static.
     */
    private static void set(String field, String value) throws Exception {
        Field f = AdjustSDK.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    public void repliesOnceWhenBothIdsAreKnown() throws Exception {
        // As here: Adjust has not started (placeholder token) and no ad id is known.
        set("adjustADID", "");
        set("gaid", null);
        AdjustSDK.getAdjustADID("onAdjustIds");
        set("adjustADID", "adid-1");
        AdjustSDK.onAdjustInitEnd();
        // The ad id is still null, so no answer may be sent yet.
        assertTrue(scripts().isEmpty());

        set("gaid", "gaid-1");
        AdjustSDK.onAdjustInitEnd();
        // The repeated call must not answer again, so the list holds exactly one entry.
        AdjustSDK.onAdjustInitEnd();
        assertEquals("[window.onAdjustIds({\"adid\":\"adid-1\",\"gpsID\":\"gaid-1\"});]", scripts().toString());
    }
}
