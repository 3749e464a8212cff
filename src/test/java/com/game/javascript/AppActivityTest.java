/*
 * Checks the app once its activity has started. Helper.mContext must point at the activity, and
 * the content view must hold a FrameLayout. Copied clipboard text must read back unchanged, and
 * the version, package and channel strings must match the manifest and resources. The package
 * comment must equal the zip comment of the file named by sourceDir; the last test writes
 * temporary zips and points sourceDir at them.
 */
package com.game.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.jadonote.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class AppActivityTest extends AppTest {

    @Test
    public void startsTheGame() {
        assertSame(activity, Helper.mContext);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content view is the FrameLayout that the engine activity sets as
        // its content.
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        System.out.println("AppActivity started: " + activity.getComponentName().flattenToShortString());
    }

    @Test
    public void clipboardGivesBackTheCopiedText() {
        // Copy returns true on success, and the read then gives back the same string.
        assertTrue(Helper.copyToPasteboard("invite 42"));
        assertEquals("invite 42", Helper.getPasteboardString());
    }

    @Test
    public void appIdentityComesFromManifestAndResources() {
        assertEquals("1.0.0", Helper.getAppVersionName());
        assertEquals(activity.getString(R.string.game_version), Helper.getAppXMLVersion());
        assertEquals("com.game.jadonote", Helper.getAppPackageName());
    }

    @Test
    public void channelStringsReachTheCaller() {
        assertEquals("1000", Helper.getPackageChannelId());
        assertEquals("1", Helper.getPackagePachageId());
        assertEquals("0", Helper.getInvitationCode());
    }

    @Test
    public void packageCommentIsTheApkZipComment() throws Exception {
        // sourceDir is changed on the live ApplicationInfo, so the next read opens this temporary
        // zip.
        activity.getApplicationInfo().sourceDir = apk("channel=1000;agent=7").getPath();
        assertEquals("channel=1000;agent=7", Helper.getPackageComment());
        // setComment(null) writes no comment, so getComment returns null, which the reader turns
        // into "".
        activity.getApplicationInfo().sourceDir = apk(null).getPath();
        assertEquals("", Helper.getPackageComment());
    }

    private File apk(String comment) throws Exception {
        File file = File.createTempFile("app", ".apk", activity.getCacheDir());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // A single empty entry gives ZipFile an ordinary archive to open.
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.closeEntry();
            // The comment is written with the central directory when the stream closes, so it can
            // be set after the entry.
            zip.setComment(comment);
        }
        return file;
    }
}
