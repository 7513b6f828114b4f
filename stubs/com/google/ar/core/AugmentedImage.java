/* Stand-in for ARCore: only what this project calls. */
package com.google.ar.core;

public class AugmentedImage {
    private final String name;
    private final TrackingState trackingState;

    AugmentedImage(String name, TrackingState trackingState) {
        this.name = name;
        this.trackingState = trackingState;
    }

    public String getName() {
        return name;
    }

    public TrackingState getTrackingState() {
        return trackingState;
    }
}
