/*
 * Stores one saved icon entry as a numeric type code, its identifying names and its edit settings.
 * iconInfo rebuilds the matching icon info object, copies the edit settings into it, and supplies
 * basic shader parameters when none were saved.
 */
package com.samsung.android.themedesigner.iconpack

import com.samsung.android.themedesigner.theme.ThemeUtils
import app.ui.ThemeUtils as PlatformUtils

class IconInfoSaveData(
    var type: Int,
    val packageName: String, val className: String?, val icName: String?, val uId: String?,
    val targetPackageName: String?, val editInfo: IconEditInfo
) {
    fun iconInfo(): BaseIconInfo? {
        // The platform version decides whether types 4, 5 and 6 can be restored.
        val ApiVer = PlatformUtils.getPlatformVersion()
        return when (type) {
            // The !! checks throw if a field this type needs was saved as null.
            1 -> ThemeAppIconList.PredefinedIconInfo(icName!!, uId!!, packageName, className)
            2 -> ThemeAppIconList.PredefinedIconInfo2(icName!!, packageName, className, targetPackageName!!)
            3 -> ThemeAppIconList.CustomItem(packageName, className, targetPackageName!!)
            4 -> if (ApiVer >= 70000) ThemeAppIconList.AllAppsIconInfo() else null
            5 -> if (ApiVer >= 70000) ThemeAppIconList.FolderIconInfo() else null
            6 -> if (ApiVer >= 90000) ThemeAppIconList.LiveIconInfo(icName!!, uId!!, packageName, className) else null
            else -> {
                ThemeUtils.logErrorMessage("Invalid Icon Type: $type")
                null
            }
        }?.apply {
            iconEditInfo.copy(editInfo)
            // This is null only when no shader string was saved, and the setter then also fills
            // shaderParamStr.
            if (iconEditInfo.shaderParams == null)
                iconEditInfo.shaderParams = ShaderParams.BasicParams()
        }
    }
}
