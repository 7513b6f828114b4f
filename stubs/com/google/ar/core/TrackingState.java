/* Stand-in for ARCore: only what this project calls. */
package com.google.ar.core;

/**
 * ARCore also has STOPPED.
 */
public enum TrackingState {
    TRACKING,
    PAUSED
}
