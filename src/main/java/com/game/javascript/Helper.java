/*
 * Static bridge methods that the game's script layer calls to reach the Android host: device and
 * build details, packaged string resources, clipboard, vibration, opening links and SMS, LiveChat
 * support windows, saving an image to the gallery, a native two-button dialog and the Wi-Fi signal
 * level. Most methods go through the static mContext, which must be set to the running AppActivity
 * before they are called, since none of them checks it for null. Synchronous methods return plain
 * strings or booleans. The dialog answers later through SdkManager.callbackLuaFunc, using the
 * callback name the caller passed in.
 */
package com.game.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import cn.thinkingdata.analytics.aop.ThinkingDataAutoTrackHelper;

import com.game.jadonote.R;
import com.game.javascript.sdk.AdjustSDK;
import com.game.javascript.sdk.MyFirebaseMessagingService;
import com.game.javascript.sdk.SdkManager;
import com.livechatinc.inappchat.ChatWindowActivity;
import com.livechatinc.inappchat.ChatWindowConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONObject;

public class Helper {

    /**
     * Shared activity used by most methods below; assigned from outside this class and never
     * cleared here.
     */
    public static AppActivity mContext;

    /**
     * Looked up again on every shock call, so the stored value only holds the last lookup.
     */
    private static Vibrator vibrator;


    /**
     * 获取以Base64编码的包名命名的隐藏目录路径，目录不存在时返回空串
     * @return path
     */
    public static String getHidePath(){
        String packageName = mContext.getPackageName();
        // The folder name is a dot plus the unwrapped Base64 of the package name, which makes it
        // hidden at the storage root; for example, a package "ab" encodes to "YWI=", giving
        // "/.YWI=/".
        byte[] bytes = Base64.encode(packageName.getBytes(), Base64.NO_WRAP);
        String path = Environment.getExternalStorageDirectory() + "/." + new String(bytes) + "/";
        File file = new File(path);
        if (!file.exists()){
            // Callers get an empty string rather than null when the folder is absent.
            return "";
        } else {
            // File drops the trailing separator, so the returned path has no final slash even
            // though one was built in.
            return file.getAbsolutePath();
        }
    }

    /**
     * 根据文件名获取文件上一次修改的时间
     * @param path 文件名
     * @return
     */
    public static String getHidePathLastTime(String path){
        String packageName = mContext.getPackageName();
        byte[] bytes = Base64.encode(packageName.getBytes(), Base64.NO_WRAP);
        // Same hidden folder as getHidePath, with the given name appended.
        String realPath = Environment.getExternalStorageDirectory() + "/." + new String(bytes) + "/" + path;
        File file = new File(realPath);
        if (file.exists()){
            String lastTime = file.lastModified() + "";
            // lastModified is in milliseconds, and removing the last three decimal digits gives
            // whole seconds; for example, 1234567890123 becomes "1234567890".
            return lastTime.substring(0, lastTime.length() - 3);
        }else {
            // A missing file reports "0", in the same string form as the seconds value.
            return "0";
        }
    }

    /**
     * 退出游戏
     */
    public static void exitApp() {
        // finish closes the activity, and System.exit then ends the whole process with status 0.
        mContext.finish();
        System.exit(0);
    }

    /**
     * 打开网页
     */
    public static void openURL(String url) {
        System.out.println(url);
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // Any failure to start the activity, such as no app handling the URI, is swallowed, so the
        // call then does nothing.
        try {
            mContext.startActivity(it);
        } catch (Exception e) {
        }
    }

    /**
     * 获取手机型号
     * @return 手机型号
     */
    public static String getModel(){
        return Build.MODEL;
    }

    /**
     * 获取手机厂商
     * @return 手机厂商
     */
    public static String getBrand(){
        return Build.BRAND;
    }

    /**
     * 获取系统版本号
     * @return 系统版本号 以&拼接sdk版本号，10&29
     */
    public static String getSystemVersion(){
        return Build.VERSION.RELEASE +"&" + Build.VERSION.SDK_INT;
    }

    /**
     * 设备信息 品牌：型号:版本&sdk 如：samsung:SM-G9730:10&29
     * @return
     */
    public static String getSystemInfo(){
        return Build.BRAND + ":" + Build.MODEL + ":" + Build.VERSION.RELEASE +"&" + Build.VERSION.SDK_INT;
    }

    /**
     * 获取应用版本号，根据AndroidManifest.xml文件中的值
     * @return
     */
    public static String getAppVersionName(){
        try {
            // On any failure the stack trace is printed and the method falls through to return an
            // empty string.
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取字符串资源中的游戏版本号
     * @return
     */
    public static String getAppXMLVersion(){
        return mContext.getString(R.string.game_version);
    }

    /**
     * 震动
     * @param millseconds
     */
    public static void shock(int millseconds){
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // The int duration widens to the millisecond argument of vibrate(long).
        vibrator.vibrate(millseconds);
    }

    /**
     * 复制内容到剪切板
     * @param str 待复制内容
     * @return true:复制成功，false:复制失败
     */
    public static boolean copyToPasteboard(String str){
        // Goes through AppActivity's static clipboard setter, while getPasteboardString uses the
        // mContext instance.
        return AppActivity.clipSetString(str);
    }

    /**
     * 获取剪切板内容
     * @return 剪切板内容
     */
    public static String getPasteboardString(){
        return mContext.clipGetString();
    }

    /**
     * 获取adjust获取adid
     * @return
     */
    public static String getAdjustGetAdId(){
        return AdjustSDK.getAdjustGetAdId();
    }


    /**
     * 获取adjust获取GPSADID
     * @return
     */
    public static String getAdjustGetGPSADID(){
        return AdjustSDK.getAdjustGetGPSADID();
    }

    /**
     * 获取系统中so库可用架构 x86/armeabi/armeabi-v7a
     * @return
     */
    public static String getSystemABI(){
        try {
            // Runs getprop in a child process and reads only the first line of its output as the
            // primary ABI.
            Process process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            String abi;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                abi = reader.readLine();
            } finally {
                // The child process is destroyed whether or not reading succeeded.
                process.destroy();
            }
            // Any value containing x86 (x86_64 too) maps to "x86", and both 32- and 64-bit ARM map
            // to "armeabi-v7a"; for example, "arm64-v8a" gives "armeabi-v7a". Anything else, or a
            // null line whose contains call throws, ends as "armeabi".
            if (abi.contains("x86")){
                return "x86";
            }else if(abi.contains("armeabi-v7a") || abi.contains("arm64-v8a")){
                return "armeabi-v7a";
            }else{
                return "armeabi";
            }
        }catch (Exception e){
            return "armeabi";
        }
    }

    public static String getSimOperator()
    {
        try
        {
            // Uses the application context, and any exception along the way yields an empty
            // string.
            TelephonyManager tManager = (TelephonyManager) mContext.getApplication().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tManager.getSimOperator();
        }catch (Exception e){
            return "";
        }
    }

    /**
     * 获取渠道包注释数据
     * @return
     */
    public static String getPackageComment() {

        // The value from CommentReader is logged at debug level and returned unchanged.
        String newComment = CommentReader.readComment(mContext);

        Log.d("------->newComment", "getPackageComment: " + newComment);

        return newComment;
    }


    /**
     * 获取渠道ID
     * @return
     */
    public static String getPackageChannelId() {
        // These three getters read string resources built into the APK, so their values are fixed
        // per package.
        return mContext.getString(R.string.channel_id);
    }

    /**
     * 获取渠道包名
     * @return
     */
    public static String getPackagePachageId() {
        return mContext.getString(R.string.package_id);
    }

    /**
     * 获取代理号
     * @return
     */
    public static String getInvitationCode() {
        return mContext.getString(R.string.invitation_code);
    }


    /**
     * 调用LiveChat在线客服
     */
    public static void showLiveChat() {
        Intent chatIntent = new Intent(mContext, ChatWindowActivity.class);
        // Only the licence number is configured; the two variants below add the visitor name and
        // then custom parameters.
        ChatWindowConfiguration configuration = (new ChatWindowConfiguration.Builder())
                .setLicenceNumber("YOUR_LIVECHAT_LICENCE")
                .build();
        chatIntent.putExtras(configuration.asBundle());
        mContext.startActivity(chatIntent);
    }

    // 调用LiveChat在线客服，带玩家昵称
    public static void showLiveChat2(String nickname){
        Intent chatIntent = new Intent(mContext, ChatWindowActivity.class);
        ChatWindowConfiguration configuration = (new ChatWindowConfiguration.Builder())
                .setLicenceNumber("YOUR_LIVECHAT_LICENCE")
                .setVisitorName(nickname)
                .build();
        chatIntent.putExtras(configuration.asBundle());
        mContext.startActivity(chatIntent);
    }

    // LiveChat在线客服，带玩家昵称+订单数据
    public static void showLiveChat3(String nickname, String orderId,String orderType, String extra){

        // HashMap accepts null values, so null arguments are placed in the parameters as they are.
        HashMap<String, String>hashMap = new HashMap<>();
        hashMap.put("orderId",orderId);
        hashMap.put("orderType",orderType);
        hashMap.put("extra",extra);

        Intent chatIntent = new Intent(mContext, ChatWindowActivity.class);
        ChatWindowConfiguration configuration = (new ChatWindowConfiguration.Builder())
                .setLicenceNumber("YOUR_LIVECHAT_LICENCE")
                .setVisitorName(nickname)
                .setCustomParams(hashMap)
                .build();
        chatIntent.putExtras(configuration.asBundle());
        mContext.startActivity(chatIntent);
    }

    // 保存图片到相册
    public static boolean saveImageData(String imageData){
        boolean flag = false;
        try{
            byte[] imageBytes = Base64.decode(imageData,Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes,0,imageBytes.length);
            // Fixed file name, so each save replaces the previous screenshot.png in the public
            // Pictures folder.
            String file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/screenshot.png";
            try (FileOutputStream out = new FileOutputStream(file_path)) {
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG,100,out);
                out.flush();
            }
            // Registers the saved file with MediaStore under the title "screenshot", then the scan
            // broadcast below asks the media scanner to index the file itself.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(),file_path,"screenshot",null);
            // Refresh gallery
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file_path)));
            mContext.sendBroadcast(scanFileIntent);
            // Set only after every step succeeds; any exception, including an invalid Base64
            // string or undecodable image (bitmap null), returns false.
            flag = true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Starts empty; the getter returns whatever was last assigned and does not clear it.
     */
    public static String fireBasePushData = "";
    // 获取firebase推送数据
    public static String getFireBasePushData(){
        return fireBasePushData;
    }

    // 显示原生对话框
    public static void showNativeDialog(String title, String content, String ok, String ex, String cb){
        // The dialog is built inside runOnUiThread because views must be created on the UI thread,
        // whatever thread the caller is on.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both buttons answer to the same callback name cb, with {"is_ok": true} for
                // confirm and false for cancel, so the script tells the choice apart by that flag.
                View.OnClickListener okListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject retData = new JSONObject();
                        try {
                            retData.put("is_ok", true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SdkManager.callbackLuaFunc(cb, retData);
                        // The click is reported to ThinkingData auto-tracking after the script
                        // callback.
                        ThinkingDataAutoTrackHelper.trackViewOnClick(v, "");
                    }
                };
                View.OnClickListener exListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject retData = new JSONObject();
                        try {
                            retData.put("is_ok", false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SdkManager.callbackLuaFunc(cb, retData);
                        ThinkingDataAutoTrackHelper.trackViewOnClick(v, "");
                    }
                };

                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setTitle(title);// 提示
                // The warning line is always set empty, so only title and content text are shown.
                builder.setWarning("");
                builder.setInfo(content);// 内容
                builder.setButtonCancel(ex, exListener);// 按钮 cancel
                builder.setButtonConfirm(ok, okListener);// 按钮 OK
                // The dialog is shown at once and not kept, so nothing here can dismiss it later.
                CustomDialog customDialog = builder.create();
                customDialog.show();
            }
        });
    }


    public static boolean getIsDebug(){
        return false;
    }

    public static void toOpenWebPage(final String jsonStr, final int callback){
    }

    public static void getFirebaseAppId(String cb) {
        // Only passes the callback name on; the result is delivered by MyFirebaseMessagingService.
        MyFirebaseMessagingService.getFirebaseClientId(cb);
    }

    //获取包名
    public static String getAppPackageName() {
        return mContext.getPackageName();
    }

    public static void getFirebaseFcmToken(String tag) {
        MyFirebaseMessagingService.getFirebaseFcmToken(tag);
    }

    public static String getWifiRssi(){
        try {
            WifiManager wm = (WifiManager) mContext.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);//获得WiFi管理器
            // "-200" is the reply when the Wi-Fi manager is unavailable or any call throws.
            String machineRSSI = "-200";
            if (wm != null) {
                // getRssi gives the signal of the current connection in dBm, turned into a decimal
                // string.
                int rssi = wm.getConnectionInfo().getRssi();
                machineRSSI = Integer.toString(rssi);
            }
            return machineRSSI;
        }catch (Exception e){
            e.printStackTrace();
            return "-200";
        }

    }

    public static void openSmsInterface(String phoneNumber, String smsText){
        try{
            Intent smsintent = new Intent(Intent.ACTION_SENDTO);
            // The smsto URI addresses the message to the number, and the body travels in the
            // "sms_body" extra.
            smsintent.setData(Uri.parse("smsto:" + phoneNumber));
            smsintent.putExtra("sms_body", smsText);
            // Starts the activity through AppActivity.getContext() instead of mContext; any
            // failure is only printed.
            AppActivity.getContext().startActivity(smsintent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
