/* Stand-in for ARCore: only what this project calls. */
package com.google.ar.core;

public class Config {
    AugmentedImageDatabase augmentedImageDatabase;

    public Config(Session session) {
    }

    public void setAugmentedImageDatabase(AugmentedImageDatabase database) {
        augmentedImageDatabase = database;
    }
}
