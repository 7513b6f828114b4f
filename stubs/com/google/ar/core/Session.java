/* Stand-in for ARCore: only what this project calls. */
package com.google.ar.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.SessionPausedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session {
    private static final long FRAME_MILLIS = 30;
    private final Map<String, TrackingState> trackingStates = new HashMap<>();
    private AugmentedImageDatabase database;
    private volatile boolean paused = true;

    public Session(Context context) {
    }

    public void configure(Config config) {
        database = config.augmentedImageDatabase;
        trackingStates.clear();
    }

    public void resume() throws CameraNotAvailableException {
        DeviceCamera.picture();
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    /**
     * Only pauses, so resume works again afterwards. ARCore's close releases the session, which
     * must not be used after that.
     */
    public void close() {
        paused = true;
    }

    /** Waits for the camera's next frame; an image is TRACKING while the camera's picture equals it. */
    public Frame update() throws CameraNotAvailableException {
        if (paused) {
            throw new SessionPausedException();
        }
        try {
            Thread.sleep(FRAME_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Bitmap picture = DeviceCamera.picture();
        List<Object> updated = new ArrayList<>();
        if (database != null) {
            for (Map.Entry<String, Bitmap> image : database.images.entrySet()) {
                boolean seen = picture != null && picture.sameAs(image.getValue());
                TrackingState last = trackingStates.get(image.getKey());
                if (seen != (last == TrackingState.TRACKING)) {
                    TrackingState state = seen ? TrackingState.TRACKING : TrackingState.PAUSED;
                    trackingStates.put(image.getKey(), state);
                    updated.add(new AugmentedImage(image.getKey(), state));
                }
            }
        }
        return new Frame(updated);
    }
}
