/*
 * Checks SdkManager's sharing and package queries through the intents it starts. An image goes to
 * a given package as ACTION_SEND with a content URI and a read grant. Text goes either through a
 * chooser or straight to one package. isAppInstall answers JSON that holds "result" and "name".
 */
package com.game.javascript.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.game.javascript.AppTest;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;

public class SdkManagerShareTest extends AppTest {

    @Test
    public void imageIsSharedThroughTheFileProvider() throws Exception {
        File image = new File(activity.getFilesDir(), "share.png");
        // An empty file is enough, since the test checks only the intent, not the file's contents.
        assertTrue(image.createNewFile());
        SdkManager.shareImgToApp("com.example.chat", "hi", image.getPath());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("com.example.chat", intent.getPackage());
        assertEquals("image/png", intent.getType());
        assertEquals("hi", intent.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must come from the provider with this authority, so the receiving app gets a
        // content URI rather than a file path.
        assertTrue(stream.toString(), stream.toString().startsWith("content://com.game.jadonote.fileprovide/"));
        // Without this read grant, the receiving app could not open the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void textIsSharedThroughAChooserOrToOnePackage() {
        SdkManager.nativeShare("join me");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("join me", send.getStringExtra(Intent.EXTRA_TEXT));

        SdkManager.shareToPackage("com.example.chat", "join me");
        Intent direct = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, direct.getAction());
        assertEquals("com.example.chat", direct.getPackage());
        assertEquals("join me", direct.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void isAppInstallKnowsTheAppsOwnPackageOnly() throws Exception {
        // Here the app's own package is the one known to be installed, so it must report true and
        // echo its name.
        JSONObject own = new JSONObject(SdkManager.isAppInstall("com.game.jadonote"));
        assertTrue(own.getBoolean("result"));
        assertEquals("com.game.jadonote", own.getString("name"));
        // An unknown package reports false.
        assertEquals(false, new JSONObject(SdkManager.isAppInstall("com.example.none")).getBoolean("result"));
    }
}
