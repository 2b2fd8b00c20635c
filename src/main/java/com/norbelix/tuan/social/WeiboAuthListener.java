/*
 * Handles the Weibo authorization callback a(Bundle). It turns the returned fields into a
 * JSON-like string, copies token, expiry and uid into WeiboLogin's static fields, and builds
 * WeiboLogin.weiboSession from them. When weiboSession.a() returns true, it hands the parsed uid
 * and a WeiboProfileListener to a b built on the session. That listener, holding a preferences
 * editor and the login handler, commits the values and notifies the handler. Any exception here is
 * printed and ends the callback, and the three other callbacks do nothing.
 */
package com.norbelix.tuan.social;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.a.b;
import com.weibo.sdk.android.d;
import com.weibo.sdk.android.h;
import com.weibo.sdk.android.i;

class WeiboAuthListener implements d {
    private final Context context;
    private final Handler handler;

    WeiboAuthListener(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void a(Bundle values) {
        try {
            // Each of access_token, remind_in, expires_in, refresh_token and uid that is present
            // is appended as "key":"value" plus a comma, in that order.
            StringBuffer sb = new StringBuffer("{");
            if (values.containsKey("access_token")) {
                sb.append("\"" + "access_token" + "\"");
                sb.append(":");
                sb.append("\"" + values.getString("access_token") + "\"");
                sb.append(",");
            }
            if (values.containsKey("remind_in")) {
                sb.append("\"" + "remind_in" + "\"");
                sb.append(":");
                sb.append("\"" + values.getString("remind_in") + "\"");
                sb.append(",");
            }
            if (values.containsKey("expires_in")) {
                sb.append("\"" + "expires_in" + "\"");
                sb.append(":");
                sb.append("\"" + values.getString("expires_in") + "\"");
                sb.append(",");
            }
            if (values.containsKey("refresh_token")) {
                sb.append("\"" + "refresh_token" + "\"");
                sb.append(":");
                sb.append("\"" + values.getString("refresh_token") + "\"");
                sb.append(",");
            }
            if (values.containsKey("uid")) {
                sb.append("\"" + "uid" + "\"");
                sb.append(":");
                sb.append("\"" + values.getString("uid") + "\"");
                sb.append(",");
            }
            // The trailing comma becomes "}". If none of the five keys is present there is no
            // comma, lastIndexOf gives -1 and setCharAt throws. The catch then ends the callback
            // with nothing stored.
            sb.setCharAt(sb.toString().lastIndexOf(","), '}');
            WeiboLogin.oauthString = sb.toString();
            WeiboLogin.accessToken = values.getString("access_token");
            WeiboLogin.expiresIn = values.getString("expires_in");
            WeiboLogin.uid = values.getString("uid");
            // The editor is not committed here. It is handed to WeiboProfileListener, which writes
            // all Sina keys and commits only when the profile response arrives.
            SharedPreferences settings = context.getSharedPreferences("login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();

            //检查accessToken值
            WeiboLogin.weiboSession = new Oauth2AccessToken(
                    WeiboLogin.accessToken, WeiboLogin.expiresIn);

            if (WeiboLogin.weiboSession.a()) {
                b users = new b(WeiboLogin.weiboSession);

                // Long.parseLong throws on a null or non-numeric uid. The catch prints it and no
                // profile request is made.
                users.a(Long.parseLong(WeiboLogin.uid), new WeiboProfileListener(this, editor, handler));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void a(i e) {

    }

    @Override
    public void a() {

    }

    @Override
    public void a(h e) {

    }

}
