/*
 * Walks once through every module against a real host and prints what happens instead of
 * asserting. System properties supply the inputs: "camera" is a comma-separated list of image
 * files, "db" is the database path and "weibo" is "token:uid". It first uses ARModule's
 * permission, database and screen, then ARCoreModule's own loop, then preloads the camera images
 * and scans again, and finally answers a Weibo sign-in with a token or a cancel.
 */
package com.BradeTia.PLVE;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.BradeTia.arcore.ARCodeActivity;
import com.google.ar.core.DeviceCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The README's example. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private final TestHost host = new TestHost();
    /**
     * When "camera" is unset, the empty string splits into one empty name. The loops then run
     * once, and decodeFile("") gives null, so the camera shows nothing.
     */
    private final String[] camera = System.getProperty("camera", "").split(",");

    private void print(Object line) {
        System.out.println(line);
    }

    /** Opens the screen that a module started, shows it each camera image, then stops it. */
    private void scan() {
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        print("started " + started);
        // Each camera image is shown for exactly one frame, and the event that frame produced, or
        // null, is printed next to it.
        ARCodeActivity screen = Robolectric.buildActivity(ARCodeActivity.class, started).setup().get();
        for (String image : camera) {
            DeviceCamera.show(BitmapFactory.decodeFile(image));
            screen.onDrawFrame(null);
            print(image + ": " + host.events.poll());
        }
        // Stopping goes through ARModule's static instance, whichever module started the screen.
        ARModule.getInstance().stopARSession();
        print("screen finishing: " + screen.isFinishing());
    }

    @Test
    public void run() throws InterruptedException {
        ARModule arModule = host.module(ARModule.class);
        arModule.initializeAR();
        print("asked for " + shadowOf(host.activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        arModule.loadImageDatabase(System.getProperty("db"));
        arModule.startARSession();
        scan();

        ARCoreModule arCoreModule = host.module(ARCoreModule.class);
        arCoreModule.startARSession();
        for (String image : camera) {
            DeviceCamera.show(BitmapFactory.decodeFile(image));
            // ARCoreModule emits from its own thread, so the wait is up to 2 seconds, and null is
            // printed when nothing arrives in time.
            print(image + ": " + host.events.poll(2, TimeUnit.SECONDS));
        }
        arCoreModule.stopARSession();
        // Preloading the camera images themselves means every picture shown in the next scan is in
        // the database. Each name is kept as written, so a relative name is looked up in the
        // assets.
        arCoreModule.preloadRecognitionImages(() -> new ArrayList<>(Arrays.asList(camera)));
        scan();

        host.module(WeiboModule.class).startAuth(host);
        IntentForResult signIn = shadowOf(host.activity).getNextStartedActivityForResult();
        print("sign-in screen " + signIn.intent.getExtras());
        String weibo = System.getProperty("weibo");
        Intent answer = new Intent();
        if (weibo != null) {
            // The value must contain a colon. For example, "abc:42" sends access_token "abc" and
            // uid "42" with one hour (3600 seconds) to expiry.
            answer.putExtra("access_token", weibo.split(":")[0]).putExtra("uid", weibo.split(":")[1]).putExtra("expires_in", 3600L);
        }
        // The answer goes to every registered activity listener through the context. When "weibo"
        // is unset, an empty intent is sent with RESULT_CANCELED.
        host.context.onActivityResult(host.activity, signIn.requestCode, weibo != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
        print(host.outcomes.poll());
    }
}
