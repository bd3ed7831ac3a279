/*
 * A write-only model: its fields have setters but no getters, and Gson serializes private fields
 * by their names. Each field name is therefore the JSON key, and renaming a field changes the
 * output. Fields left unset stay null, and Gson leaves null fields out by default.
 */
package com.samsung.android.themedesigner.apk;

import java.util.List;

/** The themes.json of a generated theme package, written by TemplateFiller with Gson. */
public class ThemesJsonObject {
    private String openThemeVersion;
    private String toolVersion;
    private Header header;
    /**
     * One entry per theme variant. The setter stores the list reference it is given, so later
     * changes to that list show up in the output.
     */
    private List<Themes> themes;

    public void setOpenThemeVersion(String openThemeVersion) { this.openThemeVersion = openThemeVersion; }
    public void setToolVersion(String toolVersion) { this.toolVersion = toolVersion; }
    public void setHeader(Header header) { this.header = header; }
    public void setThemes(List<Themes> themes) { this.themes = themes; }

    /**
     * Serialized under the key header; resolutions becomes a JSON array of strings.
     */
    public static class Header {
        private String description;
        private List<String> resolutions;
        private String title;
        private String type;

        public void setDescription(String description) { this.description = description; }
        public void setResolutions(List<String> resolutions) { this.resolutions = resolutions; }
        public void setTitle(String title) { this.title = title; }
        public void setType(String type) { this.type = type; }
    }

    /**
     * The class name is plural, but each instance is one element of the themes array.
     */
    public static class Themes {
        private String type;
        private String appicon;
        private String home;
        private String lock;
        private String wallpaper;
        /**
         * These nested objects serialize as JSON objects under appstyle and sound; when left null,
         * the key is omitted.
         */
        private AppStyle appstyle;
        private Sound sound;

        public void setType(String type) { this.type = type; }
        public void setAppicon(String appicon) { this.appicon = appicon; }
        public void setHome(String home) { this.home = home; }
        public void setLock(String lock) { this.lock = lock; }
        public void setWallpaper(String wallpaper) { this.wallpaper = wallpaper; }
        public void setAppstyle(AppStyle appstyle) { this.appstyle = appstyle; }
        public void setSound(Sound sound) { this.sound = sound; }

        /**
         * framework and twframework hold single values, while applications becomes a string array.
         */
        public static class AppStyle {
            private String framework;
            private String twframework;
            private List<String> applications;

            public void setFramework(String framework) { this.framework = framework; }
            public void setTwframework(String twframework) { this.twframework = twframework; }
            public void setApplications(List<String> applications) { this.applications = applications; }
        }

        public static class Sound {
            /**
             * The underscores are kept in these names because Gson uses them as the keys, for
             * example hw_touch.
             */
            private String keyboard_back, keyboard, dial, hw_touch, screen_touch, notification, alarm, ringtone;

            public void setKeyboard_back(String value) { keyboard_back = value; }
            public void setKeyboard(String value) { keyboard = value; }
            public void setDial(String value) { dial = value; }
            public void setHw_touch(String value) { hw_touch = value; }
            public void setScreen_touch(String value) { screen_touch = value; }
            public void setNotification(String value) { notification = value; }
            public void setAlarm(String value) { alarm = value; }
            public void setRingtone(String value) { ringtone = value; }
        }
    }
}
