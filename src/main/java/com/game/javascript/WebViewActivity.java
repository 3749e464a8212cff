/*
 * Manages one WebView laid over the game activity. init stores the activity, and
 * createAndroidWebView then builds the view once on the UI thread, loads defaultUrl and places it
 * with pixel margins and size. loadGameUrl and updateWebViewLayout change the page and the
 * placement, doing nothing until a view exists. destroyWebView removes the view so a later create
 * can build a fresh one. Every finished page load is reported through SdkManager.callbackLuaFunc
 * under the callback name given at creation.
 */
package com.game.javascript;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.game.javascript.sdk.SdkManager;

import org.json.JSONObject;

public class WebViewActivity {

    /**
     * Last URL set through loadGameUrl; a newly created view loads it first, so a rebuilt view
     * returns to that page.
     */
    private static String defaultUrl = "";

    private static AppActivity appActivity;

    /**
     * Created lazily on the first getInstance call; only init is an instance method, and all state
     * is static.
     */
    private static WebViewActivity instance;

    /**
     * Callback name captured at creation; later create calls while a view exists do not change it.
     */
    private static String cbName = "";

    public static WebViewActivity getInstance() {
        if (instance == null) {
            instance = new WebViewActivity();
        }
        return instance;
    }

    public void init(AppActivity activity) {
        appActivity = activity;
    }


    private static WebView webView = null;

    public static void createAndroidWebView(int x, int y, int width, int height, String cb) {
        // Before init has run, creation is silently skipped.
        if (appActivity == null) {
            return;
        }
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A second create while a view exists is ignored, including its callback and
                // layout arguments.
                if (webView == null) {
                    cbName = cb;
                    webView = new WebView(appActivity);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    // LOAD_CACHE_ELSE_NETWORK serves cached copies even when they are expired, so
                    // a page can be stale.
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    webView.setWebViewClient(new WebViewClient() {
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            Log.e("TAG", "onPageStarted: " + url, null);
                        }
                        // Fires for every finished load, including links followed inside the view,
                        // each time sending is_ok true and the URL.
                        public void onPageFinished(WebView view, String url) {
                            Log.e("TAG", "onPageFinished: " + url, null);
                            JSONObject retData = new JSONObject();
                            try {
                                retData.put("is_ok", true);
                                retData.put("url", url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SdkManager.callbackLuaFunc(cbName, retData);
                        }
                        // Load errors are only logged; the script gets no failure callback.
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            Log.e("TAG", "onReceivedError: " + description, null);
                        }
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            Log.e("TAG", "shouldOverrideUrlLoading: " + url, null);
                            // Loads the link in this view; returning true keeps the WebView from
                            // loading it a second time.
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    webView.loadUrl(defaultUrl);
                    // Size is in pixels and position comes from the left and top margins;
                    // addContentView places the view above the existing content.
                    FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(width, height);
                    params1.leftMargin = x;
                    params1.topMargin = y;
                    appActivity.addContentView(webView, params1);
                }
            }
        });
    }

    /**
     * Not posted to the UI thread, so callers must already be on it; the view is removed from its
     * parent and destroyed.
     */
    public static void destroyWebView() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            // Clearing the field lets createAndroidWebView build a new view on its next call.
            webView = null;
        }
    }

    public static void loadGameUrl(String url) {
        if (appActivity == null) {
            return;
        }
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                // The URL is remembered only when a view exists, because the early return skips
                // this line otherwise.
                defaultUrl = url;
                webView.loadUrl(url);
            }
        });
    }

    public static void updateWebViewLayout(int x, int y, int width, int height) {
        Log.d("TAG", "updateWebViewLayout x: " + x);
        Log.d("TAG", "updateWebViewLayout y: " + y);
        Log.d("TAG", "updateWebViewLayout width: " + width);
        Log.d("TAG", "updateWebViewLayout height: " + height);
        if (appActivity == null) {
            return;
        }
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                // Reuses the FrameLayout params given at creation, changing margins and size in
                // place; setLayoutParams then triggers a new layout pass.
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) webView.getLayoutParams();
                params1.leftMargin = x;
                params1.topMargin = y;
                params1.width = width;
                params1.height = height;
                webView.setLayoutParams(params1);
            }
        });
    }
}
