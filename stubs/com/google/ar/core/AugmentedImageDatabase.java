/* Stand-in for ARCore: only what this project calls. */
package com.google.ar.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** A database file is a ZIP of image files, each entry's name the image's name. */
public class AugmentedImageDatabase {
    final Map<String, Bitmap> images = new LinkedHashMap<>();

    public AugmentedImageDatabase(Session session) {
    }

    public static AugmentedImageDatabase deserialize(Session session, InputStream inputStream) throws IOException {
        AugmentedImageDatabase database = new AugmentedImageDatabase(session);
        ZipInputStream zip = new ZipInputStream(inputStream);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            if (!entry.isDirectory()) {
                database.addImage(entry.getName(), BitmapFactory.decodeStream(zip));
            }
        }
        return database;
    }

    /**
     * Accepts any bitmap, even one of a single colour. ARCore's addImage throws
     * ImageInsufficientQualityException for an image with too few features.
     */
    public int addImage(String name, Bitmap bitmap) {
        images.put(name, bitmap);
        return images.size() - 1;
    }

    public int getNumImages() {
        return images.size();
    }
}
