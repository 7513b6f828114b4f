/* Stand-in for React Native's bridge: only what this project calls. */
package com.facebook.react.bridge;

import java.util.HashMap;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    /**
     * A plain HashMap here, whereas React Native's createMap returns a WritableNativeMap.
     */
    private static class JavaOnlyMap extends HashMap<String, String> implements WritableMap {
        @Override
        public void putString(String key, String value) {
            put(key, value);
        }
    }
}
