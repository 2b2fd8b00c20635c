/*
 * Starts a Renren login. It decodes an app info string with DesUtil, splits it on underscores and
 * passes its first three parts with the activity to the Renren constructor, then authorizes with a
 * RenrenLoginListener that reports through loginHandler. The instance is kept static so the
 * listener can check its token.
 */
package com.norbelix.tuan.social;

import android.app.Activity;
import android.os.Handler;

import com.norbelix.tuan.util.DesUtil;
import com.renren.api.connect.android.Renren;

public class RenrenLogin {
    public static String accessToken;
    public static String expiresIn;
    public static String uid;
    public static String oauthString = "";
    public static String useId = "";
    static Renren renren;
    private static String appInfo = "";

    public static void login(Activity activity, Handler loginHandler) {
        appInfo = new String(DesUtil.decode("ZGJlZDJkMTA2YTUzNGQzNjhmZTVlNDlmMDA1N2Y5ZjFfOGRkZDIzMDNiOTgzNDQ2NWI4YjYwMGExMjRjMjhkMGRfMTQ5MDgx".toCharArray()));
        renren = new Renren(appInfo.split("_")[0], appInfo.split("_")[1], appInfo.split("_")[2], activity);
        renren.authorize(activity,
                new RenrenLoginListener(activity, loginHandler));
    }
}
