package com.game.javascript.sdk;

/**
 * Login stub; the callback named by cb is never invoked.
 */
public class DspSdk {
    /**
     * @param userId 用户id
     * @param phone  手机号
     * @param cb     回调函数名称
     */
    public static void login(String userId, String phone, final String cb) {

    }
}
