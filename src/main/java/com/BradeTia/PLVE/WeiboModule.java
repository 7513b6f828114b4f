/*
 * Exposes Weibo OAuth login to JavaScript. The constructor registers this module for activity
 * results and registers the app with the Weibo SDK, so the SDK is set up before any startAuth
 * call. startAuth starts authorization with a listener that settles the JS promise from whichever
 * callback fires: complete, error or cancel. onActivityResult passes activity results back to the
 * SDK through authorizeCallback, so the listener can fire after the login screen returns.
 */
package com.BradeTia.PLVE;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * The comma-separated permission list sent with the authorization request.
     */
    private static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    private IWBAPI mWBAPI;

    public WeiboModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Without this registration onActivityResult is never called, and results from the login
        // screen would not reach the SDK.
        reactContext.addActivityEventListener(this);
        initSdk(reactContext);
    }

    @Override
    public String getName() {
        return "WeiboModule";
    }

    private void initSdk(ReactApplicationContext context) {
        AuthInfo authInfo = new AuthInfo(context, APP_KEY, REDIRECT_URL, SCOPE);
        mWBAPI = WBAPIFactory.createWBAPI(context);
        mWBAPI.registerApp(context, authInfo);
    }

    @ReactMethod
    public void startAuth(final Promise promise) {
        // Each early return rejects the promise, so JS always gets an answer.
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            promise.reject("ACTIVITY_NOT_FOUND", "Activity doesn't exist");
            return;
        }

        if (mWBAPI == null) {
            promise.reject("SDK_NOT_INITIALIZED", "Weibo SDK has not been initialized.");
            return;
        }

        mWBAPI.authorize(currentActivity, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken oauth2AccessToken) {
                // The promise resolves with a JSON string such as
                // {"accessToken":"...","uid":"..."}, so JS must parse it.
                if (oauth2AccessToken.isSessionValid()) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("accessToken", oauth2AccessToken.getAccessToken());
                        jsonObject.put("uid", oauth2AccessToken.getUid());
                        promise.resolve(jsonObject.toString());
                    } catch (JSONException e) {
                        promise.reject("JSON_EXCEPTION", "Failed to create JSON object.");
                    }
                } else {
                    promise.reject("SESSION_INVALID", "Session is not valid.");
                }
            }

            @Override
            public void onError(UiError uiError) {
                promise.reject("AUTH_ERROR", uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                promise.reject("AUTH_CANCEL", "Auth cancelled.");
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mWBAPI != null) {
            mWBAPI.authorizeCallback(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
