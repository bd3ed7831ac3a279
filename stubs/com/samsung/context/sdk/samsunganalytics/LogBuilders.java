// Stand-in (not the real SDK): builders of the analytics log maps that SamsungAnalytics.sendLog logs.
package com.samsung.context.sdk.samsunganalytics;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Each builder fills one map across its setter calls, and build returns that same map after the
 * three log builders add a type entry, so setting anything after build changes the map already
 * handed out.
 */
public class LogBuilders {
    public static class EventBuilder {
        private final Map<String, String> log = new LinkedHashMap<>();

        public EventBuilder setScreenView(String screen) {
            log.put("screen", screen);
            return this;
        }

        public EventBuilder setEventName(String event) {
            log.put("event", event);
            return this;
        }

        public EventBuilder setEventValue(long value) {
            log.put("value", String.valueOf(value));
            return this;
        }

        public EventBuilder setDimension(Map<String, String> dimension) {
            log.put("dimension", String.valueOf(dimension));
            return this;
        }

        public Map<String, String> build() {
            log.put("type", "event");
            return log;
        }
    }

    public static class ScreenViewBuilder {
        private final Map<String, String> log = new LinkedHashMap<>();

        public ScreenViewBuilder setScreenView(String screen) {
            log.put("screen", screen);
            return this;
        }

        public Map<String, String> build() {
            log.put("type", "screen");
            return log;
        }
    }

    public static class QuickSettingBuilder {
        private final Map<String, String> log = new LinkedHashMap<>();

        public QuickSettingBuilder set(String key, String value) {
            log.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            log.put("type", "setting");
            return log;
        }
    }

    public static class SettingPrefBuilder {
        private final Map<String, Set<String>> prefs = new HashMap<>();

        public SettingPrefBuilder addKey(String prefName, String key) {
            prefs.computeIfAbsent(prefName, k -> new LinkedHashSet<>()).add(key);
            return this;
        }

        public Map<String, Set<String>> build() {
            return prefs;
        }
    }
}
