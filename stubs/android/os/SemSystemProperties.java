// Stand-in (not the platform class): the device maker's system properties, backed by a plain map, then by the
// JVM's System properties. A missing key gives "" (or the default given).
package android.os;

import java.util.concurrent.ConcurrentHashMap;

public class SemSystemProperties {
    private static final ConcurrentHashMap<String, String> VALUES = new ConcurrentHashMap<>();

    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String def) {
        String value = VALUES.get(key);
        // Falls back to JVM System properties, which the device's property store does not consult.
        if (value == null) value = System.getProperty(key);
        return value != null ? value : def;
    }

    public static void set(String key, String value) {
        if (value == null) VALUES.remove(key); else VALUES.put(key, value);
    }
}
