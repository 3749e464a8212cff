/*
 * Starts the game activity, stores it in Helper.mContext, and then initialises the SDK manager and
 * web view singletons with it. It also copies text to and reads text from the system clipboard.
 * clipSetString is static and reaches the clipboard through the engine's getContext(), so it can
 * only succeed once the engine activity has been created. clipGetString reads through this
 * instance.
 */
package com.game.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.game.javascript.sdk.SdkManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's start: the engine's activity, handed to the static bridges that the script calls.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the engine's onCreate records the static context and sets the content
        // view, and the lines below and getContext() rely on both.
        super.onCreate(savedInstanceState);
        // Helper's static bridge methods use this field; the startup test checks that it holds
        // this very activity.
        Helper.mContext = this;
        SdkManager.getInstance().init(this);
        WebViewActivity.getInstance().init(this);
    }

    /**
     * 复制内容到系统剪切板
     * @return true:复制成功，false:复制失败
     */
    public static boolean clipSetString(String str) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // "text" is only the clip's label; any failure, such as a null context or service, is
            // caught below and reported as false.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", str));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取系统剪切板内容，没有内容时返回空串
     */
    public String clipGetString() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null) {
            return "";
        }
        // Only the first item is read; coerceToText yields text even when the item holds a URI or
        // an intent.
        CharSequence text = clip.getItemAt(0).coerceToText(this);
        return text.toString();
    }
}
