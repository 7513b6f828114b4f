/*
 * Wraps Activity's check and request for the CAMERA runtime permission. The answer arrives later
 * in the activity's onRequestPermissionsResult with request code 0.
 */
package com.BradeTia.arcore.common.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Checks for and asks for Android's CAMERA runtime permission.
 */
public final class CameraPermissionHelper {
    private static final int CAMERA_PERMISSION_CODE = 0;
    private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;

    private CameraPermissionHelper() {
    }

    public static boolean hasCameraPermission(Activity activity) {
        return activity.checkSelfPermission(CAMERA_PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCameraPermission(Activity activity) {
        // Returns at once without waiting; hasCameraPermission stays false until the user grants
        // the permission.
        activity.requestPermissions(new String[]{CAMERA_PERMISSION}, CAMERA_PERMISSION_CODE);
    }
}
