/*
 * Hands React Native three native modules (ARModule, ARCoreModule and WeiboModule), each built
 * once around the context the package receives.
 */
package com.BradeTia.PLVE;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * The package through which React Native loads the app's native modules.
 */
public class PLVEPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList gives a fixed-size list, so callers cannot add modules to it.
        return Arrays.asList(new ARModule(reactContext), new ARCoreModule(reactContext), new WeiboModule(reactContext));
    }
}
