/* Stand-in for React Native's bridge: only what this project calls. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.ArrayList;
import java.util.List;

public class ReactApplicationContext extends ContextWrapper {
    private final List<ActivityEventListener> activityEventListeners = new ArrayList<>();
    private volatile Activity currentActivity;
    private volatile RCTDeviceEventEmitter jsEventListener = (eventName, data) -> { };

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    /**
     * Every interface gets the host's single listener here. React Native instead returns a proxy
     * for the named JS module, so asking for anything other than RCTDeviceEventEmitter throws.
     */
    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(jsEventListener);
    }

    /** The host, standing for JS, listens to the events that the modules emit. */
    public void setJSEventListener(RCTDeviceEventEmitter listener) {
        jsEventListener = listener;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
