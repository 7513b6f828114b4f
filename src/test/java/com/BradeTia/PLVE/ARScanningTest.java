/*
 * Robolectric tests that drive the modules the way React Native and JS would. Each test gets a
 * fresh TestHost, calls module methods and reads the events or started activities that result.
 * Recognition images are 8×8 single-colour PNGs, and an image counts as seen while DeviceCamera
 * shows a bitmap with the same pixels. setUp resets the static state in ARModule and DeviceCamera,
 * which would otherwise carry over from an earlier test.
 */
package com.BradeTia.PLVE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.BradeTia.arcore.ARCodeActivity;
import com.google.ar.core.DeviceCamera;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ARScanningTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TestHost host;
    private ARModule arModule;

    private static Bitmap picture(int color) {
        // Two bitmaps of the same colour have identical pixels, so Bitmap.sameAs treats them as
        // equal. Red and blue never match each other.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void writePng(OutputStream out, int color) {
        // PNG is lossless and ignores the quality argument, so the decoded image keeps exactly the
        // colour it was written with.
        picture(color).compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    /** A database file: a.png red, b.png blue. */
    private String database() throws IOException {
        File file = folder.newFile("images.zip");
        // The file uses the ZIP layout that AugmentedImageDatabase.deserialize reads, where each
        // entry name becomes an image name. Closing the stream writes the ZIP's central directory,
        // and without that the archive can't be read back.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("a.png"));
            writePng(zip, Color.RED);
            zip.putNextEntry(new ZipEntry("b.png"));
            writePng(zip, Color.BLUE);
        }
        return file.getPath();
    }

    private void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private ARCodeActivity openedScreen() {
        // Pops the intent that the module started from the host activity, which fails if nothing
        // was started.
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(ARCodeActivity.class.getName(), intent.getComponent().getClassName());
        // Building from that intent passes on extras such as preloadImages. setup() runs through
        // onResume, so the session exists before the first onDrawFrame.
        return Robolectric.buildActivity(ARCodeActivity.class, intent).setup().get();
    }

    @Before
    public void setUp() {
        ARModule.reactApplicationContext = null;
        // A null picture means the camera sees nothing, but it is still available.
        DeviceCamera.show(null);
        host = new TestHost();
        arModule = host.module(ARModule.class);
    }

    @Test
    public void initializeARAsksForTheCameraOnlyWhenNotGranted() {
        // Permission has not been granted yet, so initializeAR is expected to ask for CAMERA.
        arModule.initializeAR();
        assertEquals(Manifest.permission.CAMERA, shadowOf(host.activity).getLastRequestedPermission().requestedPermissions[0]);
        grantCamera();
        // A fresh host brings a new activity with no recorded request, so null below shows that no
        // second request was made.
        host = new TestHost();
        host.module(ARModule.class).initializeAR();
        assertNull(shadowOf(host.activity).getLastRequestedPermission());
    }

    @Test
    public void loadImageDatabaseReadsEveryImageAndKeepsItOnAMissingFile() throws IOException {
        arModule.loadImageDatabase(database());
        assertEquals(2, arModule.getAugmentedImageDatabase().getNumImages());
        // The expected count stays 2: a file that can't be read keeps the database loaded earlier
        // instead of clearing it.
        arModule.loadImageDatabase(folder.getRoot() + "/missing.zip");
        assertEquals(2, arModule.getAugmentedImageDatabase().getNumImages());
    }

    @Test
    public void startARSessionOpensTheScreenThatSendsTheImageThatTheCameraShows() throws Exception {
        grantCamera();
        arModule.startARSession();
        // Without a loaded database, startARSession is expected to start no screen.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        arModule.loadImageDatabase(database());
        arModule.startARSession();
        ARCodeActivity screen = openedScreen();
        screen.onDrawFrame(null);
        // Events are emitted on this thread because onDrawFrame is called directly, so poll()
        // needs no timeout.
        assertNull(host.events.poll());
        DeviceCamera.show(picture(Color.RED));
        // Red equals a.png, which switches to TRACKING. runOnUiThread runs the hint change at once
        // here because the test is on the UI thread.
        screen.onDrawFrame(null);
        assertEquals("onImageDetected {imageName=a.png}", host.events.poll());
        assertEquals(View.GONE, screen.findViewById(R.id.image_view_fit_to_scan).getVisibility());
        DeviceCamera.show(picture(Color.GREEN));
        screen.onDrawFrame(null);
        // Green matches nothing, so a.png turns PAUSED, which onDrawFrame doesn't report.
        assertNull(host.events.poll());
        arModule.stopARSession();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void arCoreModuleSendsFromItsThreadUntilStoppedOrTheCameraIsLost() throws Exception {
        ARCoreModule arCoreModule = host.module(ARCoreModule.class);
        arModule.loadImageDatabase(database());
        DeviceCamera.show(picture(Color.BLUE));
        // ARCoreModule is expected to recognise without opening a screen, using the database
        // loaded through ARModule and reporting from a thread of its own.
        arCoreModule.startARSession();
        assertEquals("onImageDetected {imageName=b.png}", host.events.poll(5, TimeUnit.SECONDS));
        Thread recognition = host.eventThread;
        assertFalse(recognition == Thread.currentThread());
        arCoreModule.stopARSession();
        // Waits at most 5 seconds for the recognition thread to end after stopARSession.
        recognition.join(5000);
        assertFalse(recognition.isAlive());

        arCoreModule.startARSession();
        assertEquals("onImageDetected {imageName=b.png}", host.events.poll(5, TimeUnit.SECONDS));
        recognition = host.eventThread;
        // Losing the camera makes session updates throw, and the recognition thread is expected to
        // end without stopARSession.
        DeviceCamera.takeAway();
        recognition.join(5000);
        assertFalse(recognition.isAlive());
    }

    @Test
    public void preloadedImagesAreRecognizedByTheScreen() throws Exception {
        File image = folder.newFile("c.png");
        try (OutputStream out = new FileOutputStream(image)) {
            writePng(out, Color.GREEN);
        }
        // ARCodeActivity emits through this static context, which setUp cleared.
        ARModule.reactApplicationContext = host.context;
        // The lambda implements ReadableArray's only method. The list is copied into an ArrayList
        // because toArrayList must return that type.
        host.module(ARCoreModule.class).preloadRecognitionImages(() -> new ArrayList<>(List.of(image.getPath())));
        ARCodeActivity screen = openedScreen();
        DeviceCamera.show(picture(Color.GREEN));
        screen.onDrawFrame(null);
        // The image name is the full absolute path, read from disk rather than assets because it
        // starts with "/".
        assertEquals("onImageDetected {imageName=" + image.getPath() + "}", host.events.poll());
    }
}
