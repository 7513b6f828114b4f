/* Stand-in for ARCore: only what this project calls. */
package com.google.ar.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Frame {
    private final List<Object> updatedTrackables;

    Frame(List<Object> updatedTrackables) {
        this.updatedTrackables = updatedTrackables;
    }

    public <T> Collection<T> getUpdatedTrackables(Class<T> filterType) {
        List<T> trackables = new ArrayList<>();
        for (Object trackable : updatedTrackables) {
            if (filterType.isInstance(trackable)) {
                trackables.add(filterType.cast(trackable));
            }
        }
        return trackables;
    }
}
