/*
 * Starts a Weibo login. login decodes an app info string, builds the shared Weibo instance from it
 * and passes the context and a WeiboAuthListener to weiboApi.a. The static fields keep the latest
 * login's token, expiry, uid, JSON-like token string and screen name, which WeiboAuthListener and
 * WeiboProfileListener fill in.
 */
package com.norbelix.tuan.social;

import android.content.Context;
import android.os.Handler;

import com.norbelix.tuan.util.DesUtil;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;

public class WeiboLogin {
    public static Weibo weiboApi;
    public static Oauth2AccessToken weiboSession;
    public static String authUrl = "https://api.weibo.com/oauth2/get_token_info";
    public static String accessToken;
    public static String expiresIn;
    public static String uid;
    public static String oauthString = "";
    public static String screenName = "";
    private static String appInfo = "";

    /**
     * The decoded string is split on underscores. Only its first two parts are passed to Weibo.getInstance.
     */
    public static void login(Context context, Handler loginHandler) {
        appInfo = new String(DesUtil.decode("MTIzMDc4MDE3M19odHRwOi8vdHVhbi4zNjAuY24=".toCharArray()));
        weiboApi = Weibo.getInstance(appInfo.split("_")[0],
                appInfo.split("_")[1]);
        weiboApi.a(context, new WeiboAuthListener(context, loginHandler));
    }
}
