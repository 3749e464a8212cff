/*
 * Takes one embedded WebView through creation, loading, page finish, relayout and destruction. A
 * second create while one WebView exists changes nothing: the content keeps two children, the
 * engine's FrameLayout and one WebView, and both the layout and the callback name come from the
 * first call. The margins and size follow the x, y, width and height arguments.
 */
package com.game.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebViewActivityTest extends AppTest {

    @Test
    public void embeddedPageLifecycle() {
        WebViewActivity.createAndroidWebView(10, 20, 300, 200, "onPage");
        WebViewActivity.createAndroidWebView(0, 0, 1, 1, "other");
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
        // Child 0 is the engine's FrameLayout, so the WebView is child 1.
        WebView webView = (WebView) content.getChildAt(1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);

        WebViewActivity.loadGameUrl("https://example.com/game");
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://example.com/game", shadow.getLastLoadedUrl());
        // The finish event is fired by hand through the WebViewClient the code installed.
        shadow.getWebViewClient().onPageFinished(webView, "https://example.com/game");
        // JSONObject.toString escapes each "/" in the URL as "\/".
        assertEquals("[window.onPage({\"is_ok\":true,\"url\":\"https:\\/\\/example.com\\/game\"});]", scripts().toString());

        // A relayout sets both margins and both sizes.
        WebViewActivity.updateWebViewLayout(5, 6, 70, 80);
        params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        assertEquals(5, params.leftMargin);
        assertEquals(6, params.topMargin);
        assertEquals(70, params.width);
        assertEquals(80, params.height);

        WebViewActivity.destroyWebView();
        assertTrue(shadow.wasDestroyCalled());
        // Destruction calls WebView.destroy and also removes the view, leaving only the
        // FrameLayout.
        assertEquals(1, content.getChildCount());
    }
}
