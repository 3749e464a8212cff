/*
 * Checks how Helper opens the chat window. showLiveChat3 must send the visitor name and three
 * custom params, orderId, orderType and extra, in the intent. showLiveChat must send the licence
 * only. The first test also starts the chat activity from the captured intent, to show that the
 * extras reach what the window displays.
 */
package com.game.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.livechatinc.inappchat.ChatWindowActivity;
import com.livechatinc.inappchat.ChatWindowConfiguration;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LiveChatTest extends AppTest {

    @Test
    public void chatWithOrderCarriesVisitorAndParams() {
        // The arguments are, in order, visitor name, order id, order type and extra.
        Helper.showLiveChat3("Ann", "42", "vip", "x");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatWindowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Ann", intent.getStringExtra(ChatWindowConfiguration.KEY_VISITOR_NAME));
        // The custom params travel as one Serializable map under KEY_CUSTOM_PARAMS.
        Map<?, ?> params = (Map<?, ?>) intent.getSerializableExtra(ChatWindowConfiguration.KEY_CUSTOM_PARAMS);
        assertEquals("42", params.get("orderId"));
        assertEquals("vip", params.get("orderType"));
        assertEquals("x", params.get("extra"));

        // The activity is started from the exact intent Helper sent, so whatever it shows comes
        // from those extras.
        ChatWindowActivity chat = Robolectric.buildActivity(ChatWindowActivity.class, intent).setup().get();
        String shown = ((TextView) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        // On failure, the assertion message shows the displayed text.
        assertTrue(shown, shown.contains("Ann") && shown.contains("orderId=42") && shown.contains("orderType=vip"));
    }

    @Test
    public void plainChatCarriesTheLicenceAlone() {
        Helper.showLiveChat();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatWindowActivity.class.getName(), intent.getComponent().getClassName());
        // The licence is the fixed string the app is configured with.
        assertEquals("YOUR_LIVECHAT_LICENCE", intent.getStringExtra(ChatWindowConfiguration.KEY_LICENCE_NUMBER));
        assertNull(intent.getStringExtra(ChatWindowConfiguration.KEY_VISITOR_NAME));
        // The plain chat sends no params key at all, not an empty map.
        assertFalse(intent.hasExtra(ChatWindowConfiguration.KEY_CUSTOM_PARAMS));
    }
}
