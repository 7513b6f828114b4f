/* Stand-in for the Weibo SDK and its sign-in service: only what this project calls. */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

public class WBAPIFactory {
    private static final String ACTION_AUTH = "com.sina.weibo.sdk.action.AUTH";
    private static final int REQUEST_CODE_AUTH = 32973;

    public static IWBAPI createWBAPI(Context context) {
        return new WBAPI();
    }

    private static class WBAPI implements IWBAPI {
        private AuthInfo authInfo;
        private WbAuthListener listener;

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        @Override
        public void authorize(Activity activity, WbAuthListener listener) {
            this.listener = listener;
            // Always starts one fixed intent, whereas the real SDK can fall back to web sign-in
            // when the Weibo app is missing.
            Intent intent = new Intent(ACTION_AUTH)
                    .putExtra("appKey", authInfo.appKey)
                    .putExtra("redirectUri", authInfo.redirectUrl)
                    .putExtra("scope", authInfo.scope);
            activity.startActivityForResult(intent, REQUEST_CODE_AUTH);
        }

        @Override
        public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            WbAuthListener listener = this.listener;
            if (requestCode != REQUEST_CODE_AUTH || listener == null) {
                return;
            }
            this.listener = null;
            if (resultCode == Activity.RESULT_CANCELED) {
                listener.onCancel();
            } else if (data.hasExtra("error")) {
                listener.onError(new UiError(data.getStringExtra("error")));
            } else {
                listener.onComplete(Oauth2AccessToken.parseAccessToken(data));
            }
        }
    }
}
