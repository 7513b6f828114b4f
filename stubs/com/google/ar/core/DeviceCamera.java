/* Stand-in for the phone's camera that ARCore reads: the host shows it a picture, or takes it away. */
package com.google.ar.core;

import android.graphics.Bitmap;

import com.google.ar.core.exceptions.CameraNotAvailableException;

public final class DeviceCamera {
    private static volatile boolean available = true;
    private static volatile Bitmap picture;

    /** The camera sees this picture from now on; null, nothing. */
    public static void show(Bitmap bitmap) {
        picture = bitmap;
        available = true;
    }

    /** The camera is lost until it is shown a picture again. */
    public static void takeAway() {
        available = false;
        picture = null;
    }

    static Bitmap picture() throws CameraNotAvailableException {
        if (!available) {
            throw new CameraNotAvailableException();
        }
        return picture;
    }
}
