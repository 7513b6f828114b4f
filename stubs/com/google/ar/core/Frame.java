/* Stand-in for ARCore: only what this project calls. */
package com.google.ar.core;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class Frame {
    private final List<Object> updatedTrackables;

    Frame(List<Object> updatedTrackables) {
        this.updatedTrackables = updatedTrackables;
    }

    public <T> Collection<T> getUpdatedTrackables(Class<T> filterType) {
        return updatedTrackables.stream().filter(filterType::isInstance).map(filterType::cast).collect(Collectors.toList());
    }
}
