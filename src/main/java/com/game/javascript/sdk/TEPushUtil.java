/*
 * Parses the extras that TE Push attaches to notifications. getPushExtras turns incoming extras,
 * given as JSON text or a Map, into the te_extras value as text. The other methods each parse a
 * JSON string of extras and read one of three things: the receipt properties, the loading-type
 * action with its url or customized value, or the pass-through parameters. Every method catches
 * Exception around its parsing and prints it, so malformed input never propagates to the caller.
 */
package com.game.javascript.sdk;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

/**
 * 🍀 TE Push 推送呼起统计，穿透事件 Util
 *
 */
public class TEPushUtil {

    /**
     * 推送呼起统计 (收集 #ops_receipt_properties 字段)
     */
    public static void trackAppOpenNotification(String notificationExtras) {
        // String.valueOf logs "null" for a null argument instead of throwing.
        Log.d("TEPushUtil Notif", String.valueOf(notificationExtras));
        try {
            // TextUtils.isEmpty covers both null and "", returning before any JSON parsing.
            if (TextUtils.isEmpty(notificationExtras)) return;
            JSONObject ops_receipt = new JSONObject(notificationExtras);
            JSONObject receipt = new JSONObject();
            // opt gives null for a missing key, which matches neither branch and leaves receipt
            // empty.
            Object ops_receipt_properties = ops_receipt.opt(TEPushUtil.TE_RECEIPT_PROPERTIES);
            if (ops_receipt_properties instanceof String) {
                // The properties may arrive as JSON text inside a string; parsing it makes both
                // shapes end the same. Example: {"#ops_receipt_properties":"{\"a\":1}"} yields
                // {"#ops_receipt_properties":{"a":1}}. Invalid inner text throws JSONException,
                // which the catch below handles.
                receipt.put(TEPushUtil.TE_RECEIPT_PROPERTIES, new JSONObject((String) ops_receipt_properties));
            } else if (ops_receipt_properties instanceof JSONObject) {
                receipt.put(TEPushUtil.TE_RECEIPT_PROPERTIES, ops_receipt_properties);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 处理 TE Push 消息呼起动作
     * <p>
     * 解析 extras 中的 ops_loading_type、ops_url、ops_customized
     */
    public static void handleTEPushAction(String aExtras) {
        try {
            if (TextUtils.isEmpty(aExtras)) return;
            JSONObject extras = new JSONObject(aExtras);
            // optString returns "" for a missing type, which matches no branch; comparing with the
            // constant first also avoids a null receiver.
            if (TE_LOADING_TYPE_OPEN_APP.equals(extras.optString(TE_LOADING_TYPE))) {
            } else if (TE_LOADING_TYPE_OPEN_URL.equals(extras.optString(TE_LOADING_TYPE))) {
                // url
                String url = extras.optString(TE_URL);
                if (!TextUtils.isEmpty(url)) {

                }
            } else if (TE_LOADING_TYPE_CUSTOMIZED.equals(extras.optString(TE_LOADING_TYPE))) {
                // customized
                String customized = extras.optString(TE_CUSTOMIZED);
                if (!TextUtils.isEmpty(customized)) {

                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 处理 TE Push 的穿透事件
     * <p>
     * 解析  passthrough_params   的 JSON
     */
    public static void handleTEPassThroughAction(String aExtras) {
        try {
            if (TextUtils.isEmpty(aExtras)) return;
            JSONObject extras = new JSONObject(aExtras);
            // optString returns "" when the key is absent and the JSON text when the value is an
            // object, so both shapes come back as a string.
            String passThroughParams = extras.optString(TE_PASSTHROUGH_PARAMS);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * @param notificationExtras 兼容 JPush 的 JSObject（Android里为Map） extras 字段类型的问题。
     * @return JSON 字符串
     */
    public static String getPushExtras(Object notificationExtras) {
        String extras = "";
        try {
            if (notificationExtras != null) {

                if (notificationExtras instanceof String) {
                    JSONObject notificationExtra = new JSONObject((String) notificationExtras);
                    extras = notificationExtra.optString("te_extras");

                } else if (notificationExtras instanceof Map) {
                    // The Map constructor wraps nested maps as JSON objects, so a nested te_extras
                    // map comes back from optString as its JSON text.
                    JSONObject notificationExtra = new JSONObject((Map) notificationExtras);
                    extras = notificationExtra.optString("te_extras");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Returns "" for null input, any other type, or a parse failure; the handlers above treat
        // "" as empty and return early.
        return extras;
    }

    // #ops_receipt_properties
    private static final String TE_RECEIPT_PROPERTIES = "#ops_receipt_properties";
    // ops_url
    private static final String TE_URL = "ops_url";
    // ops_customized
    private static final String TE_CUSTOMIZED = "ops_customized";
    // ops_loading_type
    private static final String TE_LOADING_TYPE = "ops_loading_type";
    // passthrough_params
    private static final String TE_PASSTHROUGH_PARAMS = "passthrough_params";
    /**
     * Values of ops_loading_type that handleTEPushAction matches; the comparison is
     * case-sensitive.
     */
    private static final String TE_LOADING_TYPE_OPEN_APP = "OPEN_APP";
    private static final String TE_LOADING_TYPE_OPEN_URL = "OPEN_URL";
    private static final String TE_LOADING_TYPE_CUSTOMIZED = "CUSTOMIZED";
}
