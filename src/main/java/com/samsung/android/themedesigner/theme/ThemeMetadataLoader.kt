/*
 * Builds the theme metadata catalogue in three passes: framework XML resources, then XML named in
 * the meta-data of listed installed apps, then overlay ThemeMetadata.xml files from assets. Each
 * ThemeXmlParser appends AppEntry records to entries. The first framework file is parsed alone and
 * kept as the parent of every later parser. After the first two passes, aliases maps each property
 * uid to its property. Overlay groups are then added to groups and only fill uids not yet mapped.
 * init leaves aliases null, so it can only be read after loadMetadata has run.
 */
package com.samsung.android.themedesigner.theme

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import theme.config.AppEntry
import theme.config.ThemeXmlParser

class ThemeMetadataLoader : ResourceResolver() {
    /**
     * This is the parent parser shared by all later ThemeXmlParser calls. It is null until
     * loadMetadata runs, and it stays null if the first framework file fails to parse.
     */
    var parser: ThemeXmlParser? = null

    init {
        entries = ArrayList<AppEntry>()
        groups = ArrayList()
        aliases = null
    }

    fun loadMetadata(context: Context?, basePath: String?) {
        ThemeUtils.logErrorMessage("Loading SESL Metadata from framework")
        var resId = Resources.getSystem().getIdentifier("meta_999_sesl", "xml", "android")
        var parser: android.content.res.XmlResourceParser
        // Parsed with no parent and kept in this.parser; every later ThemeXmlParser gets it as its
        // second argument. Where the framework lacks the file, it is logged and the parent stays null.
        try { this.parser = ThemeXmlParser(Resources.getSystem().getXml(resId), null, entries) } catch (e: Exception) { ThemeUtils.logError(e) }
        ThemeUtils.logErrorMessage("Loading Metadatas from framework")
        // A missing name gives id 0, and getXml then throws. The catch logs the file name and
        // moves on, so one missing file skips only itself.
        for (i in metadataFileNames.indices) {
            var metadataFileName = metadataFileNames[i]
            try {
                var resId = Resources.getSystem().getIdentifier(metadataFileName, "xml", "android")
                var parser = Resources.getSystem().getXml(resId)
                ThemeXmlParser(parser, this.parser, entries)
            } catch (e: Exception) {
                ThemeUtils.logErrorMessage(metadataFileName)
                ThemeUtils.logErrorMessage(e.toString())
            }
        }
        // context must be non-null, because the !! throws otherwise. GET_META_DATA makes each
        // ApplicationInfo carry its manifest meta-data bundle.
        var packages =
            context!!.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        for (packageInfo in packages) {
            try {
                var metaData = packageInfo.metaData
                if (metaData != null && metaData.containsKey("theming-meta")) {
                    ThemeUtils.logErrorMessage(packageInfo.packageName)
                    var packageName = packageInfo.packageName
                    // The package name is logged before this check, so apps outside
                    // metadataPackages still appear in the log but are not read.
                    if (packageName !in metadataPackages) {
                        continue
                    }
                    var res = context.packageManager.getResourcesForApplication(packageName)
                    var codeName: String? = metaData.getString("theming-meta")
                    ThemeUtils.logInfo(codeName)
                    // The meta-data value is either a string of file names or a resource
                    // reference. getString gives null for a non-string value, and the value is
                    // then read as an int resource id.
                    if (codeName == null || codeName.length == 0) {
                        resId = metaData.getInt("theming-meta")
                        ThemeUtils.logJson(resId)
                        parser = res.getXml(resId)
                        ThemeXmlParser(parser, this.parser, entries, 0)
                    } else {
                        // The regex splits on each comma and each single whitespace character. So
                        // "a, b" yields "a", "" and "b". The empty name gets id 0 from
                        // getIdentifier and is skipped by the resId > 0 check.
                        var fileNames = codeName.split(",|\\s".toRegex())
                        ThemeUtils.logJson(fileNames)
                        for (fileName in fileNames) {
                            resId = res.getIdentifier(fileName, "xml", packageName)
                            if (resId > 0) {
                                parser = res.getXml(resId)
                                ThemeXmlParser(parser, this.parser, entries, 0)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                ThemeUtils.logError(e)
            }
        }
        aliases = HashMap()
        // Later entries overwrite earlier ones with the same uid. Duplicates are logged unless the
        // uid starts with 999-.
        for (entry in entries) {
            ThemeUtils.logInfo(entry.packageName)
            for (i in entry.properties.indices) {
                var property = entry.properties[i]
                var uid = property.uid
                if (aliases!!.containsKey(uid)) {
                    if (!uid.startsWith("999-")) {
                        ThemeUtils.logErrorMessage("duplicated uid:$uid")
                    }
                }
                aliases!![uid] = property
            }

        }
        var aliasCount = aliases!!.size
        // Asset paths are cut at the first '/' and deduplicated, giving one name per overlay
        // folder. Each folder must hold ThemeMetadata.xml. This loop has no catch, so an open
        // failure leaves loadMetadata with an exception.
        var assetList = context.assets.list("$basePath/overlay/")?.map { it.substringBefore('/') }?.distinct()
        // This is the same list object as groups, so overlay apps added below land in groups.
        var overlayList = groups
        if (assetList != null) {
            var i = 0
            while (i < assetList.size) {
                var appName = assetList[i]
                var `is` =
                    context.assets.open("$basePath/overlay/$appName/ThemeMetadata.xml")
                `is`.use { its ->
                    ThemeXmlParser(its, this.parser, ArrayList<Any>()).currentApp?.let { overlayList.add(it) }
                }
                ++i
            }
        }

        for (group in overlayList) {
            ThemeUtils.logInfo(group.packageName)
            for (i in 0..group.properties.size - 1) {
                var property = group.properties[i]
                // Overlay properties only fill uids that are still unmapped, so framework and app
                // metadata take precedence.
                if (aliases!![property.uid] == null) {
                    aliases!![property.uid] = property
                }
            }
        }
        ThemeUtils.logInfo("overlayList size: " + overlayList.size)

    }

    companion object {
        @JvmField
        val metadataFileNames = arrayOf(
            "meta_001_common",
            "meta_004_notification_panel",
            "meta_007_1_dynamic_lockscreen",
            "meta_007_2_clockpack",
            "meta_007_lock_screen",
            "meta_008_1_home_screen",
            "meta_008_3_home_screen_overlay",
            "meta_012_contacts",
            "meta_013_messages",
            "meta_014_clock_package",
            "meta_016_1_s_planner_opencalendar",
            "meta_016_s_planner",
            "meta_026_phone",
            "meta_075_honeyboard",
            "meta_213_volume_popup"
        )
        @JvmField
        val metadataPackages = arrayOf(
            "com.android.systemui",
            "com.sec.android.app.launcher",
            "com.samsung.android.app.clockpack",
            "com.samsung.android.messaging",
            "com.sec.android.app.clockpackage",
            "com.samsung.android.opencalendar",
            "com.samsung.android.calendar",
            "com.samsung.android.dialer",
            "com.samsung.android.app.contacts",
            "com.samsung.android.honeyboard"
        )
    }
}
