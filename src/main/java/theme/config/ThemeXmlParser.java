/*
 * Reads theme configuration XML into a shared list of AppEntry objects, one per target key. Each
 * constructor stores the list and an optional parent parser, then parses at once. AppMetaData tags
 * pick or create the current app, Property tags add a ThemeProperty to it, and Include tags copy
 * the properties of the parent's first app. The list is passed in and changed in place, so several
 * parsers can merge into one list, and currentApp carries state from tag to tag.
 */
package theme.config;

import android.content.res.XmlResourceParser;

import com.samsung.android.themedesigner.ThemeVariables;
import com.samsung.android.themedesigner.theme.ThemeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ThemeXmlParser {
    /**
     * Shared with the caller and possibly with other parsers; this class only ever adds entries to
     * it.
     */
    public final ArrayList apps;
    /**
     * Read only for Include tags, which need it to be non-null and to hold at least one app.
     */
    public final ThemeXmlParser parent;

    /**
     * Target for the Property and Include tags that follow. While null, they are ignored, as
     * happens after an excluded AppMetaData.
     */
    public AppEntry currentApp = null;
    /**
     * When true, the first Property parsed clears the same-prefix properties from its app. The
     * flag then turns off for the rest of the parse, even across later apps.
     */
    public boolean stripUidPrefix = false;

    /**
     * Like the other XmlResourceParser constructor except that stripping is turned on. The parsed
     * file then replaces one UID group of an app instead of only appending to it.
     */
    public ThemeXmlParser(final XmlResourceParser input, final ThemeXmlParser parent, final ArrayList apps, final int num) throws IOException, XmlPullParserException {
        this.stripUidPrefix = true;
        this.apps = apps;
        this.parent = parent;
        parse(input);
    }

    /**
     * Builds a namespace-aware pull parser that decodes the stream as UTF-8 before parsing.
     */
    public ThemeXmlParser(final InputStream input, final ThemeXmlParser parent, final ArrayList apps) throws IOException, XmlPullParserException {
        this.stripUidPrefix = false;
        this.apps = apps;
        this.parent = parent;
        final XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
        parserFactory.setNamespaceAware(true);
        final XmlPullParser parser = parserFactory.newPullParser();
        parser.setInput(new InputStreamReader(input, StandardCharsets.UTF_8));
        parse(parser);
    }

    public ThemeXmlParser(final XmlResourceParser input, final ThemeXmlParser parent, final ArrayList apps) throws IOException, XmlPullParserException {
        this.stripUidPrefix = false;
        this.apps = apps;
        this.parent = parent;
        parse(input);
    }

    public final void parse(final XmlPullParser parser) throws IOException, XmlPullParserException {
        // Loops until END_DOCUMENT (1) and acts only on START_TAG (2). End tags and text change
        // nothing, so currentApp stays set until the next AppMetaData.
        for (int event = parser.getEventType(); event != 1; event = parser.next()) {
            if (event != 2) {
                continue;
            }
            if (parser.getName().equals("AppMetaData")) {
                final String name = parser.getAttributeValue(null, "Name");
                final String includeOption = parser.getAttributeValue(null, "PackageIncludeOption");
                // Without PackageIncludeOption the app is always taken. With it, the app is kept
                // only if one comma-separated item equals DEVICE_THEME_VERSION exactly, with
                // spaces counting as part of the item.
                if (includeOption != null) {
                    // skip apps whose include option does not list this device's theme version
                    boolean included = false;
                    for (final String option : includeOption.split(",")) {
                        if (ThemeVariables.DEVICE_THEME_VERSION.equals(option)) {
                            included = true;
                            break;
                        }
                    }
                    if (!included) {
                        this.currentApp = null;
                        continue;
                    }
                }
                String packageName = parser.getAttributeValue(null, "TargetPackageName");
                final String packageNameSuffix = parser.getAttributeValue(null, "PackageNameSuffix");
                // lastIndexOf(46) finds the last '.', so com.example.home gives the suffix home.
                // With no dot the whole name is used, because -1 + 1 is 0.
                final String suffix = packageNameSuffix != null ? packageNameSuffix
                        : packageName.substring(packageName.lastIndexOf(46) + 1);
                // For these packages the entry is keyed by PackageNameSuffix instead. One target
                // package can then hold several separate entries, one per suffix.
                if (packageName.equals("com.sec.android.app.appicon") || packageName.equals("com.sec.theme.wallpaper") || (packageName.equals("com.sec.android.app.launcher") && suffix.equals("home"))) {
                    packageName = packageNameSuffix;
                }
                AppEntry appEntry = null;
                // Reuses an entry with the same key, so repeated AppMetaData blocks, or parsers
                // sharing the list, merge their properties. The first name seen is kept.
                for (final Object item : this.apps) {
                    if (((AppEntry) item).packageName.equals(packageName)) {
                        appEntry = (AppEntry) item;
                        break;
                    }
                }
                if (appEntry == null) {
                    appEntry = new AppEntry();
                    appEntry.packageName = packageName;
                    appEntry.properties = new ArrayList();
                    appEntry.name = name;
                    this.apps.add(appEntry);
                }
                this.currentApp = appEntry;
                continue;
            }
            if (this.currentApp != null && parser.getName().equals("Property")) {
                final String uid = parser.getAttributeValue(null, "UID");
                final String valueType = parser.getAttributeValue(null, "ValueType");
                final String destAttribName = parser.getAttributeValue(null, "DestAttribName");
                parser.getAttributeValue(null, "ImageSize");
                final String defaultValue = parser.getAttributeValue(null, "DefaultValue");
                parser.getAttributeValue(null, "POption");
                final String valueRef = parser.getAttributeValue(null, "ValueRef");
                final String opacity = parser.getAttributeValue(null, "Opacity");
                final ThemeProperty themeProperty = new ThemeProperty();
                themeProperty.uid = uid;
                themeProperty.destAttribName = destAttribName;
                themeProperty.valueRef = valueRef;
                themeProperty.opacity = opacity;
                themeProperty.defaultValue = defaultValue;
                // Maps the ValueType text to a code: colours 1, images 2, Integer 4, Bool 5,
                // FontStyle 6, Text 7, anything else 8. A missing ValueType makes the switch on a
                // null String throw NullPointerException.
                switch (valueType) {
                    case "Color":
                    case "BgColor":
                    case "TextColor":
                    case "TintColor": {
                        themeProperty.valueType = 1;
                        break;
                    }
                    case "BgImage":
                    case "Image": {
                        themeProperty.valueType = 2;
                        break;
                    }
                    case "FontStyle": {
                        themeProperty.valueType = 6;
                        break;
                    }
                    case "Text": {
                        themeProperty.valueType = 7;
                        break;
                    }
                    case "Bool": {
                        themeProperty.valueType = 5;
                        break;
                    }
                    case "Integer": {
                        themeProperty.valueType = 4;
                        break;
                    }
                    default: {
                        themeProperty.valueType = 8;
                        break;
                    }
                }
                // For example, a first UID of clock-3 gives the prefix clock, and every existing
                // clock-* property of the current app is removed before the new one is added.
                if (this.stripUidPrefix) {
                    // drop existing properties that share the first property's UID prefix
                    final String prefix = uid.split("-")[0];
                    ThemeUtils.logInfo(this.currentApp.packageName + " removeUidPrefix : " + prefix);
                    this.currentApp.properties.removeIf(new PrefixPredicate(prefix));
                    this.stripUidPrefix = false;
                }
                this.currentApp.properties.add(themeProperty);
            } else if (this.currentApp != null && parser.getName().equals("Include")) {
                // Appends the properties of the parent's first app, in their order, after those
                // the current app already has. Duplicates are not checked.
                this.currentApp.properties.addAll(((AppEntry) this.parent.apps.get(0)).properties);
            }
        }
        final AppEntry currentApp = this.currentApp;
        if (currentApp != null) {
            final String packageName = currentApp.packageName;
            currentApp.properties.size();
        }
    }
}
