/*
 * Runs a full-screen GL view whose renderer draws nothing and only drives ARCore frame by frame.
 * onCreate publishes the activity as the static instance and starts the GL thread. The first
 * onResume builds the session and its image database, and later resumes reuse it. The GL thread
 * then calls onDrawFrame, which updates the session, hides the scan hint on the UI thread and
 * emits one JS event per image reported as TRACKING. Pause and destroy undo these steps in reverse
 * order. Destroy closes the session and clears the static instance only if it still points here.
 */
package com.BradeTia.arcore;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.BradeTia.PLVE.ARModule;
import com.BradeTia.PLVE.R;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.ar.core.AugmentedImage;
import com.google.ar.core.AugmentedImageDatabase;
import com.google.ar.core.Config;
import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.CameraNotAvailableException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The AR screen. Each frame updates the ARCore session and sends JS "onImageDetected" for every
 * image of the database that the camera starts tracking.
 */
public class ARCodeActivity extends Activity implements GLSurfaceView.Renderer {
    private static final String TAG = "ARCodeActivity";
    /**
     * Written on the main thread in onCreate and onDestroy; volatile so getInstance on any other
     * thread sees the latest screen or null.
     */
    private static volatile ARCodeActivity instance;
    private GLSurfaceView surfaceView;
    private ImageView fitToScanView;
    private Session session;

    public static ARCodeActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        surfaceView = findViewById(R.id.surfaceview);
        fitToScanView = findViewById(R.id.image_view_fit_to_scan);
        // GLSurfaceView needs the client version set before setRenderer, which fixes the EGL
        // setup.
        surfaceView.setEGLContextClientVersion(2);
        // Starts the GL thread, which in the default continuous mode calls onDrawFrame over and
        // over, even while no session exists yet.
        surfaceView.setRenderer(this);
        instance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (session == null) {
                session = new Session(this);
                // The session is assigned above before loadImageDatabase runs, because that method
                // builds its database from the session field.
                Config config = new Config(session);
                config.setAugmentedImageDatabase(loadImageDatabase());
                session.configure(config);
            }
            session.resume();
        } catch (CameraNotAvailableException e) {
            Log.e(TAG, "Camera not available", e);
        }
        surfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Rendering stops before the session pauses, the reverse of onResume, so onDrawFrame is
        // not calling update on a session being paused.
        surfaceView.onPause();
        if (session != null) {
            session.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (session != null) {
            session.close();
            // Nulling the field makes any later onDrawFrame return at once instead of using a
            // closed session.
            session = null;
        }
        // A newer screen may already have replaced the instance in its onCreate, and this check
        // keeps that one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** The images that ARCoreModule.preloadRecognitionImages names, else the database that ARModule loaded. */
    private AugmentedImageDatabase loadImageDatabase() {
        // A missing extra means "use ARModule's database". An empty array instead gives an empty
        // database, so no image can ever be detected.
        String[] imageNames = getIntent().getStringArrayExtra("preloadImages");
        if (imageNames == null) {
            return ARModule.getInstance().getAugmentedImageDatabase();
        }
        AugmentedImageDatabase database = new AugmentedImageDatabase(session);
        for (String imageName : imageNames) {
            // A name starting with "/" is read as an absolute file path, and any other name is
            // read from the APK assets. For example, "c.png" opens an asset while the full path of
            // a temporary file opens that file. Try-with-resources closes the stream whichever way
            // is taken.
            try (InputStream inputStream = imageName.startsWith("/") ? new FileInputStream(imageName) : getAssets().open(imageName)) {
                // The name is stored exactly as given, so a preloaded path comes back whole as the
                // event's imageName.
                database.addImage(imageName, BitmapFactory.decodeStream(inputStream));
            } catch (IOException e) {
                // A failed image is only logged and skipped, and the remaining names still load.
                Log.e(TAG, "Failed to load image " + imageName, e);
            }
        }
        return database;
    }

    /**
     * Both surface callbacks are empty because nothing is drawn; the renderer exists so that
     * onDrawFrame runs per frame.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Null before the first onResume builds the session and after onDestroy closes it.
        if (session == null) {
            return;
        }
        try {
            Frame frame = session.update();
            // Only trackables updated in this frame are checked. An image that is reported as
            // TRACKING on several frames therefore emits one event per such frame.
            for (AugmentedImage augmentedImage : frame.getUpdatedTrackables(AugmentedImage.class)) {
                if (augmentedImage.getTrackingState() == TrackingState.TRACKING) {
                    // Views may only be changed on the UI thread, and this runs on the GL thread.
                    // The hint stays hidden after the first detection.
                    runOnUiThread(() -> fitToScanView.setVisibility(View.GONE));
                    sendImageDetected(augmentedImage.getName());
                }
            }
        } catch (Throwable t) {
            // Catching everything keeps an exception from going uncaught on the GL thread, which
            // on Android would end the process. This covers, for example, update on a session that
            // never resumed.
            Log.e(TAG, "Exception on the OpenGL thread", t);
        }
    }

    private void sendImageDetected(String imageName) {
        ReactApplicationContext reactContext = ARModule.reactApplicationContext;
        // With no React context, the detection is dropped without notice, although the hint has
        // already been hidden.
        if (reactContext == null) {
            return;
        }
        WritableMap event = Arguments.createMap();
        event.putString("imageName", imageName);
        // The event is emitted on the calling thread (the GL thread here) with a map holding only
        // imageName.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onImageDetected", event);
    }
}
