/*
 * Loads an ARCore AugmentedImageDatabase from an absolute file path or from a bundled asset and
 * keeps it in this module. The database is exposed through a static singleton that ARCoreModule
 * reads. The constructor sets the singleton, so getInstance fails until React Native has built
 * this module. startARSession opens ARCodeActivity only when camera permission is granted, an
 * Activity exists and a database has loaded, so loadImageDatabase must succeed first.
 */
package com.BradeTia.PLVE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.BradeTia.arcore.ARCodeActivity;
import com.BradeTia.arcore.common.helpers.CameraPermissionHelper;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.ar.core.AugmentedImageDatabase;
import com.google.ar.core.Session;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ARModule extends ReactContextBaseJavaModule {
    private static final String TAG = "ARModule";
    /**
     * Static, and set only when startARSession passes the permission check.
     */
    public static ReactApplicationContext reactApplicationContext;
    private static final Map<String, Bitmap> preloadedImages = new HashMap<>();
    private AugmentedImageDatabase augmentedImageDatabase;
    private int totalImagesToLoad = 0;
    private int loadedImageCount = 0;
    private boolean isImageLoadingComplete = false;
    private final ReactApplicationContext reactContext;

    public ARModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // The most recently constructed module becomes the shared instance.
        instance = this;
    }
    private static ARModule instance;
    public static ARModule getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ARModule is not initialized yet.");
        }
        return instance;
    }

    @Override
    public String getName() {
        return "ARModule";
    }

    @ReactMethod
    public void initializeAR() {
        Activity currentActivity = getCurrentActivity();
        // Only asks for the permission when it is missing and does not wait for the user's answer.
        if (!CameraPermissionHelper.hasCameraPermission(currentActivity)) {
            CameraPermissionHelper.requestCameraPermission(currentActivity);
        }
    }
    @ReactMethod
    public void loadImageDatabase(String filePath) {
        Log.d(TAG, "✅ Loading AugmentedImageDatabase from file: " + filePath);
        try {
            InputStream inputStream;

            // Check if it is an external file path
            if (filePath.startsWith("/")) {
                inputStream = new FileInputStream(filePath);
            } else {
                // Load from assets if it is a bundled asset
                inputStream = reactContext.getAssets().open(filePath);
            }

            // Try-with-resources on the existing variable closes the stream on every path.
            try (inputStream) {
                // A temporary Session is needed only to deserialize, and the finally block closes
                // it even when deserialization throws.
                Session session = new Session(reactContext);
                try {
                    augmentedImageDatabase = AugmentedImageDatabase.deserialize(session, inputStream);
                } finally {
                    session.close();
                }
            }
            // Reached only on success; after a failure the field keeps its previous value.
            Log.d(TAG, "✅ AugmentedImageDatabase loaded with image count: " + augmentedImageDatabase.getNumImages());
        } catch (IOException e) {
            Log.e(TAG, "❌ Failed to load AugmentedImageDatabase", e);
        } catch (Exception e) {
            Log.e(TAG, "❌ General error occurred while loading AugmentedImageDatabase", e);
        }
    }

    @ReactMethod
    public void startARSession() {
        Activity currentActivity = getCurrentActivity();

        if (!CameraPermissionHelper.hasCameraPermission(currentActivity)) {
            CameraPermissionHelper.requestCameraPermission(currentActivity);
            // Returns after the request, so JS must call this again once permission is granted.
            return;
        }

        reactApplicationContext = getReactApplicationContext();

        if (currentActivity == null) {
            Log.e(TAG, "❌ Activity is null, cannot start AR session.");
            return;
        }

        if (augmentedImageDatabase == null) {
            Log.e(TAG, "❌ AugmentedImageDatabase is not ready. Call prepareAugmentedImageDatabase first.");
            return;
        }

        Intent intent = new Intent(currentActivity, ARCodeActivity.class);
        currentActivity.startActivity(intent);
        Log.d(TAG, "✅ AR session started.");
    }

    @ReactMethod
    public void stopARSession() {
        // Finishing the AR screen pauses and closes its session.
        ARCodeActivity arCodeActivity = ARCodeActivity.getInstance();
        // getInstance can return null when no AR screen is open.
        if (arCodeActivity != null) {
            arCodeActivity.finish();
        }
    }

    /**
     * Returns null until a load has succeeded.
     */
    public AugmentedImageDatabase getAugmentedImageDatabase() {
        return augmentedImageDatabase;
    }
}
