/*
 * Bridges ARCore image recognition to React Native. startARSession builds a Session configured
 * with the AugmentedImageDatabase held by the ARModule singleton, resumes it, and starts a
 * background thread. That thread polls frames and emits an "onImageDetected" event naming each
 * augmented image that is being tracked. stopARSession pauses and closes the session, then
 * interrupts the thread; the thread also exits once arSession becomes null. The two methods share
 * arSession across threads, so they must run in that order. preloadRecognitionImages only forwards
 * image names to ARCodeActivity through an Intent.
 */
package com.BradeTia.PLVE;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.BradeTia.arcore.ARCodeActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.ar.core.AugmentedImage;
import com.google.ar.core.AugmentedImageDatabase;
import com.google.ar.core.Config;
import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.SessionPausedException;

import java.util.Collection;

public class ARCoreModule extends ReactContextBaseJavaModule {
    private static final String EVENT_IMAGE_DETECTED = "onImageDetected";
    /**
     * Limits how often the thread resumes after a SessionPausedException. startARSession never
     * resets resumeAttempts, so all sessions started by this module share the three resumes.
     */
    private static final int MAX_RESUME_ATTEMPTS = 3;
    /**
     * Shared with the recognition thread, which stops looping once this is null.
     */
    private Session arSession = null;
    private AugmentedImageDatabase imageDatabase = null;
    private Thread recognitionThread = null;
    private boolean isSessionPaused = false;
    private int resumeAttempts = 0;

    public ARCoreModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    @Override
    public String getName() {
        return "ARCoreModule";
    }

    @ReactMethod
    public void startARSession() {
        try {
            arSession = new Session(getReactApplicationContext());
            // getInstance throws IllegalStateException if no ARModule exists yet, and the catch
            // below logs it. The database can be null if loadImageDatabase has not succeeded.
            imageDatabase = ARModule.getInstance().getAugmentedImageDatabase();
            Config config = new Config(arSession);
            config.setAugmentedImageDatabase(imageDatabase);
            arSession.configure(config);
            // The session is resumed before the thread starts, because update() on a paused
            // session throws SessionPausedException.
            arSession.resume();
            isSessionPaused = false;
            recognizeImage();
        } catch (Exception e) {
            Log.e("ARCoreModule", "Failed to start AR session", e);
        }
    }

    @ReactMethod
    public void stopARSession() {
        if (arSession != null) {
            arSession.pause();
            arSession.close();
            isSessionPaused = true;
            // Clearing the field ends the thread's loop condition even if it was not interrupted.
            arSession = null;
        }
        if (recognitionThread != null && recognitionThread.isAlive()) {
            // Sets the interrupt flag that the loop checks at the top of each pass.
            recognitionThread.interrupt();
            recognitionThread = null;
        }
    }

    @ReactMethod
    public void preloadRecognitionImages(ReadableArray imageNames) {
        Log.d("ARModule", "🔹 Sending preloading request to ARCodeActivity");
        Activity activity = getCurrentActivity();
        if (activity == null) {
            Log.e("ARModule", "Activity is null");
            return;
        }

        Intent intent = new Intent(activity, ARCodeActivity.class);
        // The array elements come from the JS array and are passed under the extra key
        // "preloadImages".
        intent.putExtra("preloadImages", imageNames.toArrayList().toArray(new String[0]));
        activity.startActivity(intent);
    }

    private void recognizeImage() {
        recognitionThread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted() && arSession != null) {
                try {
                    Frame frame = arSession.update();
                    // getUpdatedTrackables returns only images whose state changed in this frame,
                    // so an image is reported again only when it updates, not on every frame.
                    Collection<AugmentedImage> updatedAugmentedImages = frame.getUpdatedTrackables(AugmentedImage.class);

                    for (AugmentedImage augmentedImage : updatedAugmentedImages) {
                        // Images that are paused or stopped produce no event.
                        if (augmentedImage.getTrackingState() == TrackingState.TRACKING) {
                            WritableMap event = Arguments.createMap();
                            event.putString("imageName", augmentedImage.getName());
                            sendEvent(EVENT_IMAGE_DETECTED, event);
                        }
                    }
                } catch (CameraNotAvailableException e) {
                    Log.e("ARCoreModule", "Camera not available", e);
                    // A lost camera ends recognition for good; nothing restarts the thread.
                    break;
                } catch (SessionPausedException e) {
                    isSessionPaused = true;
                    Log.e("ARCoreModule", "AR Session was paused", e);

                    // With MAX_RESUME_ATTEMPTS at 3, the fourth pause ends the thread.
                    if (resumeAttempts < MAX_RESUME_ATTEMPTS) {
                        try {
                            arSession.resume();
                            isSessionPaused = false;
                            resumeAttempts++;
                            Log.d("ARCoreModule", "AR Session resumed successfully.");
                        } catch (CameraNotAvailableException cameraEx) {
                            Log.e("ARCoreModule", "Unable to resume session: Camera not available", cameraEx);
                            break;
                        }
                    } else {
                        Log.e("ARCoreModule", "Maximum resume attempts reached. Stopping recognition thread.");
                        break;
                    }
                }
            }
        });
        recognitionThread.start();
    }
    private void sendEvent(String eventName, WritableMap params) {
        // JS receives the event by subscribing to the same name through DeviceEventEmitter.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
