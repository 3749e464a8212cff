package com.game.javascript;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * Reads the channel data that a channel build writes into the comment of the APK's zip archive.
 */
public class CommentReader {

    /**
     * @return the app's own APK comment as it stands, or "" when it has none or cannot be read
     */
    public static String readComment(Context context) {
        // try-with-resources closes the archive on every path; sourceDir is the installed base
        // APK.
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            // ZipFile gives null for an archive without a comment; callers always get a string.
            return comment == null ? "" : comment;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
