/* Stand-in for the Weibo SDK and its sign-in service: only what this project calls. */
package com.sina.weibo.sdk.auth;

import android.content.Intent;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private final String accessToken;
    private final String uid;
    private final long expiresTime;

    private Oauth2AccessToken(String accessToken, String uid, long expiresTime) {
        this.accessToken = accessToken;
        this.uid = uid;
        this.expiresTime = expiresTime;
    }

    /** Reads the sign-in screen's answer: access_token, uid and expires_in (seconds from now). */
    public static Oauth2AccessToken parseAccessToken(Intent data) {
        long expiresIn = data.getLongExtra("expires_in", 0);
        return new Oauth2AccessToken(data.getStringExtra("access_token"), data.getStringExtra("uid"),
                System.currentTimeMillis() + expiresIn * 1000);
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < expiresTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }
}
