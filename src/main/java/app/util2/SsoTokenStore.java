/*
 * Persists QQ and Weibo login tokens into one private-mode SharedPreferences file, under distinct
 * keys so the two sets do not overwrite each other.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class SsoTokenStore {
    /**
     * 保存 QQ 手机应用的 OpenId 和 Token
     */
    public static void saveQqToken(Context context, String openId, String token, String expiresIn) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", 0).edit();
        editor.putString("qq_openId", openId);
        editor.putString("qq_token", token);

        if (!TextUtils.isEmpty(expiresIn)) {
            // 需要将当前时间的毫秒数加到过期时间上
            long expiresSeconds = Long.parseLong(expiresIn);
            long expiresMillis = System.currentTimeMillis() + expiresSeconds * 1000;

            editor.putLong("qq_expires", expiresMillis);
        }

        editor.commit();
    }

    /**
     * 保存 微博 Token
     */
    public static void saveWeiboToken(Context context, Oauth2AccessToken accessToken) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", 0).edit();
        editor.putString("token", accessToken.getToken());
        editor.putLong("expiresTime", accessToken.getExpiresTime());
        editor.commit();
    }
}
