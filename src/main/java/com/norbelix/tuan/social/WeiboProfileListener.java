/*
 * Receives the response of the profile call started by WeiboAuthListener. a(String) reads
 * screen_name from the JSON, falling back to the uid when the name is empty. It then writes the
 * Sina token, expiry, uid and name into the editor it was given, commits, and sends message 7 to
 * the login handler. An empty response or a JSON error stores nothing and sends no message; a(i)
 * only prints the error.
 */
package com.norbelix.tuan.social;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.util.StringUtils;
import com.weibo.sdk.android.i;
import com.weibo.sdk.android.net.g;

import org.json.JSONObject;

class WeiboProfileListener implements g {
    private final WeiboAuthListener owner;
    private final SharedPreferences.Editor editor;
    private final Handler handler;

    WeiboProfileListener(WeiboAuthListener owner, SharedPreferences.Editor editor, Handler handler) {
        this.owner = owner;
        this.editor = editor;
        this.handler = handler;
    }

    @Override
    public void a(String response) {
        try {
            if (StringUtils.isNotEmpty(response)) {
                JSONObject jo = new JSONObject(response);
                if (jo.has("screen_name")) {
                    WeiboLogin.screenName = jo.getString("screen_name");
                }
                // screenName is static, so a response without screen_name keeps the name from an
                // earlier login. The uid is used only when the name is still empty.
                if (StringUtils.isEmpty(WeiboLogin.screenName)) {
                    WeiboLogin.screenName = WeiboLogin.uid;
                }
                LogUtils.log("UsersAPI.name", WeiboLogin.screenName);
                editor.putString("oauth_tokenSina", WeiboLogin.oauthString);
                editor.putString("access_tokenSina", WeiboLogin.accessToken);
                editor.putString("expires_inSina", WeiboLogin.expiresIn);
                editor.putBoolean("isBindSina", true);
                editor.putString("useIdSina", WeiboLogin.uid);
                editor.putString("nameSina", WeiboLogin.screenName);

                // The commit happens before message 7 is sent, so the handler can read the stored
                // Sina values.
                editor.commit();
                Message msg = new Message();
                msg.what = 7;
                handler.sendMessage(msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void a(i e) {
        e.printStackTrace();
    }
}
