/*
 * Receives the Renren authorization result. onComplete rebuilds the returned bundle fields as a
 * JSON-like string and copies the token values into RenrenLogin's static fields. Only when
 * RenrenLogin.renren reports a valid token does it save them under RenRen-suffixed keys in the
 * "login" preferences and send message 8 to the handler. Errors are only printed. The two cancel
 * callbacks do nothing, so the handler gets no message in those cases.
 */
package com.norbelix.tuan.social;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;

class RenrenLoginListener implements RenrenAuthListener {
    private final Activity activity;
    private final Handler handler;

    RenrenLoginListener(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onComplete(Bundle values) {
        // Each of access_token, expires_in, refresh_token and scope that is present is appended as
        // "key":"value" followed by a comma. For example, access_token=t and expires_in=60 leave
        // {"access_token":"t","expires_in":"60", in the buffer.
        StringBuffer sb = new StringBuffer("{");
        if (values.containsKey("access_token")) {
            sb.append("\"" + "access_token" + "\"");
            sb.append(":");
            sb.append("\"" + values.getString("access_token") + "\"");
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
        if (values.containsKey("scope")) {
            sb.append("\"" + "scope" + "\"");
            sb.append(":");
            sb.append("\"" + values.getString("scope") + "\"");
            sb.append(",");
        }
        if (sb.toString() != null && sb.toString().contains(",")) {
            // The trailing comma becomes the closing brace, which turns the example into
            // {"access_token":"t","expires_in":"60"}. With none of the keys present there is no
            // comma, and the string stays a bare "{".
            sb.setCharAt(sb.toString().lastIndexOf(","), '}');
        }
        RenrenLogin.oauthString = sb.toString();
        RenrenLogin.accessToken = values.getString("access_token");
        RenrenLogin.expiresIn = values.getString("expires_in");

        // This file is shared with the Weibo login.
        SharedPreferences settings = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        //检查accessToken值
        if (RenrenLogin.renren.isAccessTokenValid()) {
            // Values are written only after the token check passes. On failure nothing is
            // committed, and earlier stored RenRen values stay in place.
            editor.putString("oauth_tokenRenRen", RenrenLogin.oauthString);
            editor.putString("access_tokenRenRen", RenrenLogin.accessToken);
            editor.putString("expires_inRenRen", RenrenLogin.expiresIn);

            try {
                // The uid is the text after the last hyphen, so "a-b-42" gives "42". A token
                // without a hyphen gives the whole token, because lastIndexOf returns -1 and
                // adding 1 gives 0. A null token throws here, the exception is printed, and uid
                // keeps its previous value.
                RenrenLogin.uid = RenrenLogin.accessToken.substring(RenrenLogin.accessToken.lastIndexOf("-") + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RenrenLogin.useId = RenrenLogin.uid;
            editor.putString("useIdRenRen", RenrenLogin.uid);
            // nameRenRen also holds the uid, since this listener makes no profile lookup.
            editor.putString("nameRenRen", RenrenLogin.uid);
            editor.putBoolean("isBindRenRen", true);
            // commit writes synchronously, so the values are stored before the handler is told.
            editor.commit();
            Message msg = new Message();
            // The message code 8 marks a Renren login. WeiboProfileListener sends 7 to the same
            // kind of handler.
            msg.what = 8;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onRenrenAuthError(RenrenAuthError renrenAuthError) {
        renrenAuthError.printStackTrace();
    }

    @Override
    public void onCancelAuth(Bundle values) {
    }

    @Override
    public void onCancelLogin() {
    }

}
