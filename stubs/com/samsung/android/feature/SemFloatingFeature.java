// Stand-in (not the platform class): the device maker's feature flags, backed by a plain map, then by the JVM's
// System properties. A missing flag is false.
package com.samsung.android.feature;

import java.util.concurrent.ConcurrentHashMap;

public class SemFloatingFeature {
    private static final SemFloatingFeature INSTANCE = new SemFloatingFeature();
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static SemFloatingFeature getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        String value = values.get(key);
        if (value == null) value = System.getProperty(key);
        return Boolean.parseBoolean(value);
    }

    public void set(String key, String value) {
        if (value == null) values.remove(key); else values.put(key, value);
    }
}
