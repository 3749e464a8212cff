/*
 * Bridges the Cocos2d-x JavaScript layer to Android. It calls named window functions with JSON
 * results, launches share and browser intents, checks whether apps are installed, builds a device
 * id and copies images into the system gallery. All state is static, so init(AppActivity) must run
 * before any method that uses the activity, or those methods throw NullPointerException. Callbacks
 * into script are posted to the GL thread, while the intent-launching methods run on whichever
 * thread calls them.
 */
package com.game.javascript.sdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.game.javascript.AppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class SdkManager {

    private static final String TAG = "------->";
    /**
     * Lazy singleton holder; since every field is static, state is shared no matter which instance
     * is used.
     */
    private static SdkManager instance;
    private static AppActivity appActivity;
    private static int get_location_handler;
    private static int get_photo_handler;
    private static boolean isSquare;
    private static float maxPixels;
    private static String tmpPhotoImgName = "_xda_tmp_img.jpg";
    private static String tmpCropName = "_xda_tmp_crop_img.jpg";
    private static String hidePath;
    private static Uri tempPhotoUri, tempCropUri;
    private static String retImgPath;

    /**
     * Request codes that tell camera, album and crop results apart in onActivityResult; they must
     * differ from any other request code the activity uses.
     */
    public static final int CHOOSE_PHOTO = 10087;
    public static final int PIC_CROP = 10088;
    public static final int TAKE_PHOTO = 10086;

    public static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * Must run before any static method here that touches appActivity.
     */
    public void init(AppActivity activity) {
        appActivity = activity;

        String encodedName = Base64.encodeToString(activity.getPackageName().getBytes(), Base64.NO_WRAP);
        // The directory is the external storage root plus a dot-prefixed folder named by the
        // Base64 of the package name. NO_WRAP keeps a newline out of the path. Example: package
        // "ab" has bytes 0x61 0x62, which encode to "YWI=", giving "<root>/.YWI=/".
        hidePath = Environment.getExternalStorageDirectory() + "/." + encodedName + "/";
    }

    /**
     * callback Lua function
     *
     * @param callbackFun 回调函数名
     * @param jsonObj     回调参数
     */
    public static void callbackLuaFunc(final String callbackFun, final JSONObject jsonObj) {
        // The JavaScript engine is driven from the GL thread, so evaluation is posted there and
        // runs after this method returns.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (callbackFun != null && !callbackFun.equals("")) {
                    // JSON text is a valid JavaScript object literal, so the name "f" with
                    // {"adid":"x"} becomes window.f({"adid":"x"}); a null or empty name skips this
                    // and never reads jsonObj.
                    String jsCallBack = "window." + callbackFun + "(" + jsonObj.toString() + ");";
                    Cocos2dxJavascriptJavaBridge.evalString(jsCallBack);
                }
            }
        });
    }

    public static void callbackLuaFunc(final int handler, final String jsonStr) {
        if (handler > 0) {
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    public static void nativeShare(String sharedStr) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        //这里添加需要分享的文本
        i.putExtra(Intent.EXTRA_TEXT, sharedStr);
        i.setType("text/plain");
        // The chooser lets the user pick a target each time; text/plain limits the list to apps
        // that accept plain text.
        appActivity.startActivity(Intent.createChooser(i, "Share With"));
    }

    public static void shareToPackage(String pacName, String sharedStr) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        //这里添加需要分享的文本
        i.putExtra(Intent.EXTRA_TEXT, sharedStr);
        i.setType("text/plain");
        try {
            // Restricting the intent to one package makes startActivity throw
            // ActivityNotFoundException when that app is absent or takes no plain-text share; that
            // case is caught and printed.
            i.setPackage(pacName);
            appActivity.startActivity(i);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public static void shareImgToApp(String pacName, String sharedStr, String imgPath) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        try {
            File file = new File(imgPath);
            Uri imageUri;
            // Android 7.0 以下直接使用文件 Uri
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageUri = Uri.fromFile(file);
            } else {
                //注意下面的参数，一定要和Manifest里面定义的保持一致
                 imageUri = FileProvider.getUriForFile(appActivity, "com.game.jadonote.fileprovide", file);
            }
            i.setPackage(pacName);
            //分享的内容
            i.putExtra(Intent.EXTRA_TEXT, sharedStr);
            //添加需要分享的文件
            i.putExtra(Intent.EXTRA_STREAM, imageUri);
           i.setType("image/png");
            //赋予权限
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            appActivity.startActivity(i);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public static void openURL(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Any failure, including no app for the URL or a null url, is swallowed.
            appActivity.startActivity(intent);
        } catch (Exception e) {

        }
    }

    public static String isAppInstall(String packageName) {
        try {
            JSONObject jsonObj = new JSONObject();
            try {
                // getPackageInfo throws NameNotFoundException for a missing package, so the catch
                // below is the usual "not installed" path. From Android 11, packages not declared
                // visible in the manifest also report false.
                PackageInfo packageInfo = appActivity.getPackageManager().getPackageInfo(packageName, 0);
                if (packageInfo == null) {
                    //没有安装
                    Log.i("cocos2d-x", packageName + " not  install!!!");
                    jsonObj.put("result", false);
                    jsonObj.put("name", packageName);

                } else {
                    //已经安装
                    Log.i("cocos2d-x", packageName + " install!!!");
                    jsonObj.put("result", true);
                    jsonObj.put("name", packageName);
                }
            } catch (Exception e) {
                //抛出异常也是没有安装
                Log.i("cocos2d-x", "packageInfo fail = " + e.toString());
                jsonObj.put("result", false);
                jsonObj.put("name", packageName);
            }
            // Result shape: {"result":true|false,"name":packageName}; the outer catch returns ""
            // only if building the JSON fails.
            return jsonObj.toString();
        } catch (Exception e) {

        }
        return "";
    }

    public static String getDeviceUUid2() {
        final String androidId = Settings.Secure.getString(appActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String m_deviceId = androidId == null ? "" : androidId;
        final String serialId = Build.SERIAL;

        // The high 64 bits are the Android ID hash sign-extended, e.g. hash 97 gives a UUID
        // starting "00000000-0000-0061". The low 64 bits are the serial hash shifted left 32, so
        // the last eight hex digits are always zero.
        return new UUID(m_deviceId.hashCode(), ((long) serialId.hashCode() << 32)).toString();
    }


    private static void createHidePath() {

    }

    private static void openCamera() {


    }

    private static void openAlbum() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    void performCrop(Uri imageUri) {

    }

    boolean savePhoto(Uri uri, String savePath) {
        return false;
    }

    public static void getPhotoFromCamera(String photoPath, float width, boolean square, int luaFunc) {

    }

    public static void getPhotoFromAlbum(String photoPath, float width, boolean square) {

    }

    private static void getLastKnownLocation() {
    }

    public static String getLocation() {
        return "";
    }


    public static void saveImageToGallery(String imgPath) {
        File file = new File(imgPath);
        if (file.exists()) {
            try {
                Log.d(TAG, "File exists: " + imgPath);
                // Returns null for a missing or non-image file, which ends here after logging.
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                if (bitmap == null) {
                    Log.e(TAG, "Failed to decode bitmap from file");
                    return;
                }
                // The PNG copy sits beside the source, e.g. "/x/a.jpg" becomes
                // "/x/a.jpg_reencoded.png". PNG is lossless, so the quality 100 is ignored, and
                // try-with-resources closes the stream even if compress fails.
                File tempFile = new File(imgPath + "_reencoded.png");
                try (OutputStream out = new FileOutputStream(tempFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                }

                // insertImage compresses the bitmap into MediaStore itself, using the copy's name
                // as the title; it returns the new content URL or null.
                String url = MediaStore.Images.Media.insertImage(appActivity.getApplicationContext().getContentResolver(), bitmap, tempFile.getName(), null);
                // Asks the media scanner to index the PNG copy so gallery apps list it.
                appActivity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tempFile)));
                Log.d(TAG, "Image saved to gallery: " + url);

            } catch (Exception e) {
                Log.e(TAG, "Failed to insert image", e);
            }
        } else {
            Log.e(TAG, "File does not exist: " + imgPath);
        }
    }

    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
    }
}
