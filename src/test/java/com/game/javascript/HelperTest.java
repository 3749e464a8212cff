/*
 * Exercises Helper's device and file functions and a few SDK entry points in the Robolectric
 * environment. The cases are a hidden folder on external storage, URL and SMS intents, vibration,
 * device strings, image saving, push extras, and AppsFlyer reporting with bad input. Most tests
 * make one call and then read what a shadowed system service or the next started intent recorded.
 */
package com.game.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.game.javascript.sdk.AppsFlyerSdk;
import com.game.javascript.sdk.SdkManager;
import com.game.javascript.sdk.TEPushUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWifiInfo;

public class HelperTest extends AppTest {

    @Test
    public void hiddenFolderAndItsFileTimes() throws Exception {
        // Before the folder exists, the path comes back as an empty string.
        assertEquals("", Helper.getHidePath());
        // The folder name is "." plus the package name in Base64 without line breaks, so the
        // folder is hidden and its name is a single path segment.
        String name = Base64.encodeToString("com.game.jadonote".getBytes(), Base64.NO_WRAP);
        File folder = new File(Environment.getExternalStorageDirectory(), "." + name);
        assertTrue(folder.mkdirs());
        assertEquals(folder.getAbsolutePath(), Helper.getHidePath());

        File save = new File(folder, "save.dat");
        assertTrue(save.createNewFile());
        assertTrue(save.setLastModified(1700000000123L));
        // Times are reported in whole seconds: 1700000000123 ms over 1000 gives 1700000000, and
        // the 123 ms are dropped.
        assertEquals("1700000000", Helper.getHidePathLastTime("save.dat"));
        // A file that does not exist answers "0" rather than failing.
        assertEquals("0", Helper.getHidePathLastTime("missing.dat"));
    }

    @Test
    public void urlsOpenInAViewIntent() {
        Helper.openURL("https://example.com/a");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/a", intent.getDataString());
        // The SdkManager entry point must start the same kind of VIEW intent as Helper's.
        SdkManager.openURL("https://example.com/b");
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/b", intent.getDataString());
    }

    @Test
    public void smsOpensWithNumberAndText() {
        Helper.openSmsInterface("10086", "hi");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // The number travels in an smsto: URI and the text in the sms_body extra.
        assertEquals(Uri.parse("smsto:10086"), intent.getData());
        assertEquals("hi", intent.getStringExtra("sms_body"));
    }

    @Test
    public void shockVibrates() {
        Helper.shock(300);
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(android.os.Vibrator.class));
        assertTrue(vibrator.isVibrating());
        // The requested duration reaches the vibrator unchanged.
        assertEquals(300, vibrator.getMilliseconds());
    }

    @Test
    public void deviceInformation() {
        assertEquals(Build.MODEL, Helper.getModel());
        assertEquals(Build.BRAND, Helper.getBrand());
        // The system version is the release and the SDK level joined with "&"; the system info
        // puts brand and model in front, separated by ":".
        String version = Build.VERSION.RELEASE + "&" + Build.VERSION.SDK_INT;
        assertEquals(version, Helper.getSystemVersion());
        assertEquals(Build.BRAND + ":" + Build.MODEL + ":" + version, Helper.getSystemInfo());
        // No getprop on this host: the fallback answers.
        assertEquals("armeabi", Helper.getSystemABI());
        // The operator string is returned exactly as the telephony service gives it.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("46000");
        assertEquals("46000", Helper.getSimOperator());
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setRssi(-55);
        shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // The signal strength comes back as a decimal string, "-55".
        assertEquals("-55", Helper.getWifiRssi());
        // The id must parse as a UUID, and masking with 0xFFFFFFFFL keeps its last 32 bits, that
        // is, the final eight hex digits, which must all be zero.
        assertEquals(0L, UUID.fromString(SdkManager.getDeviceUUid2()).getLeastSignificantBits() & 0xFFFFFFFFL);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagesAreSaved() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        File screenshot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "screenshot.png");
        // A Base64 PNG is saved as screenshot.png in the public Pictures directory.
        assertTrue(Helper.saveImageData(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)));
        assertTrue(screenshot.length() > 0);
        // Bytes that do not decode as an image are refused with false.
        assertFalse(Helper.saveImageData(Base64.encodeToString("not an image".getBytes(), Base64.DEFAULT)));

        File source = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SdkManager.saveImageToGallery(source.getPath());
        // Saving to the gallery writes a re-encoded copy next to the source, with "_reencoded.png"
        // appended to its path.
        assertTrue(new File(source.getPath() + "_reencoded.png").length() > 0);
    }

    @Test
    public void pushExtrasFromJsonOrMap() {
        // te_extras holds JSON text as a string; the inner string is returned, whether the payload
        // is given as JSON text or as a Map.
        assertEquals("{\"k\":1}", TEPushUtil.getPushExtras("{\"te_extras\":\"{\\\"k\\\":1}\"}"));
        assertEquals("abc", TEPushUtil.getPushExtras(Collections.singletonMap("te_extras", "abc")));
    }

    @Test
    public void reportSkipsBadJson() throws Exception {
        // Passes as long as no exception escapes for input that is not JSON.
        AppsFlyerSdk.appsFlyer_Report("purchase", "not json");
    }
}
