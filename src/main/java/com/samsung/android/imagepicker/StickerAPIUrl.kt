/*
 * Builds query URLs for a product-list server that returns pages of sticker and wallpaper content.
 * Device, SIM and version fields are read once, when the companion object is first initialised,
 * and are then appended to every request. The extuk and serverUrl values are read again on each
 * call. Both builders append category, paging, sort order and status, then return a UrlEntry that
 * holds the full URL plus a trailing systemId, together with a hash of the URL taken before
 * systemId was added.
 */
package com.samsung.android.imagepicker

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import com.samsung.android.themedesigner.theme.ThemeUtils as Logger
import app.ui.ThemeUtils
import app.ui.UrlEntry

class StickerAPIUrl {
companion object {
    /**
     * The first match of the fixed prefix pattern is stripped from the model name, so a model of
     * "SAMSUNG--X" is sent as deviceId=X.
     */
    var deviceId: String? = Build.MODEL.replaceFirst("SAMSUNG--".toRegex(), "")

    var versionCode = ThemeUtils.getVersionCode("com.samsung.android.themedesigner")

    var callerId = "com.samsung.android.themedesigner"

    var sdkVer = Build.VERSION.SDK_INT

    var mcc: String? = ThemeUtils.getSimMccPrefix()

    /**
     * simOperator holds the MCC digits followed by the MNC digits. The characters at index 3 and 4
     * are taken, so "310260" gives "26". A null operator, or one of three characters or fewer,
     * gives an empty string.
     */
    var mnc: String? = run {
        val telephonyManager = ThemeUtils.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val networkOperator = telephonyManager.simOperator
        if (networkOperator != null && networkOperator.length > 3) networkOperator.substring(3, 5) else ""
    }

    var csc: String? = ThemeUtils.getSalesCode()

    internal fun getStickerList(catId: String, status: Int, order: String, startNum: Int, endNum: Int): UrlEntry {
        // Wall-clock time minus time since boot gives roughly the boot instant in milliseconds. It
        // stays the same across calls within one boot unless the wall clock is changed.
        val systemId = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        val request = StringBuilder()
        request.append(serverUrl)
        request.append("/product/getContentCategoryProductListEx.as?contentCategoryID=")
                .append(catId)
        request.append("&callerId=").append(callerId)
        request.append("&versionCode=").append(versionCode)
        request.append("&deviceId=").append(deviceId)
        request.append("&mcc=").append(mcc)
        request.append("&mnc=").append(mnc)
        request.append("&csc=").append(csc)
        request.append("&sdkVer=").append(sdkVer)
        request.append("&cc=NONE")
        request.append("&alignOrder=").append(order)
        request.append("&status=").append(status)
        request.append("&oneUiVersion=").append(ThemeUtils.getPlatformVersion())
        request.append("&abiType=64")
        request.append("&extuk=").append(extuk)
        request.append("&scVersion=01010000&imgWidth=256&imgHeight=256")
        request.append("&startNum=").append(startNum).append("&endNum=").append(endNum)
        val url = request.toString()
        // the hash is taken from the URL without systemId
        return UrlEntry(url + "&systemId=" + systemId, url.hashCode())
    }

    internal fun getStickerList(catId: String, status: Int, order: String): UrlEntry {
        // Uses the default page window, startNum=1 and endNum=60.
        return getStickerList(catId, status, order, 1, 60)
    }

    /**
     * Maps a sticker type name to its category id. Any other name gives an empty string, which
     * getStickerList would send as an empty contentCategoryID.
     */
    fun getCatId(type: String): String {
        return when (type) {
            "TypeA" -> CATEGORY_STICKER_A
            "TypeB1" -> CATEGORY_STICKER_B1
            "TypeB2" -> CATEGORY_STICKER_B2
            "TypeC" -> CATEGORY_STICKER_C
            else -> ""
        }
    }

    /**
     * The getter runs on every access. It returns the stored KEY_OAID preference when that value
     * is non-null and non-empty, and otherwise falls back to the device's Settings.Secure
     * ANDROID_ID.
     */
    val extuk: String
        get() {
            val uid = Logger.getStringPref(ThemeUtils.appContext, "KEY_OAID")
            return uid?.takeIf { it.isNotEmpty() }
                ?: Settings.Secure.getString(ThemeUtils.appContext.contentResolver, Settings.Secure.ANDROID_ID)
        }

    /**
     * Unlike getStickerList, this calls the non-Ex endpoint with the fixed wallpaper category,
     * sends no scVersion, and adds otfVersion and clientType. The parameter order differs, so the
     * hash differs as well.
     */
    internal fun getWallpaperList(status: Int, order: String, startNum: Int, endNum: Int): UrlEntry {
        val systemId = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        val request = StringBuilder()
        request.append(serverUrl)
        request.append("/product/getContentCategoryProductList.as?contentCategoryID=").append(CATEGORY_WALLPAPER)
        request.append("&versionCode=").append(versionCode)
        request.append("&deviceId=").append(deviceId)
        request.append("&sdkVer=").append(sdkVer)
        request.append("&oneUiVersion=").append(ThemeUtils.getPlatformVersion())
        request.append("&extuk=").append(extuk)
        request.append("&abiType=64")
        request.append("&cc=NONE")
        request.append("&mcc=").append(mcc)
        request.append("&mnc=").append(mnc)
        request.append("&csc=").append(csc)
        request.append("&imgWidth=256&imgHeight=256")
        request.append("&startNum=").append(startNum).append("&endNum=").append(endNum)
        request.append("&alignOrder=").append(order)
        request.append("&callerId=").append(callerId)
        request.append("&status=").append(status)
        request.append("&otfVersion=").append("11020000")
        request.append("&clientType=").append("theme")
        val url = request.toString()
        // the hash is taken from the URL without systemId
        return UrlEntry(url + "&systemId=" + systemId, url.hashCode())
    }

    /**
     * Scheme and host of the product-list server, read on every request: the system property vas.url when it is set
     * (a run on a machine without the real server sets it to a stand-in, e.g. http://127.0.0.1:PORT), else VAS_URL.
     */
    val serverUrl: String
        get() = System.getProperty("vas.url") ?: "https://$VAS_URL"

    const val VAS_URL = "vas.samsungapps.com"
    /**
     * These values are meant for the status parameter of the list builders.
     */
    const val PRODUCT_ALL = 0
    const val PROUDCT_PAIED = 2
    const val PRODUCT_FREE = 1
    /**
     * These values are meant for the order argument, which is sent as alignOrder.
     */
    const val ORDER_RECENT = "recent"
    const val ORDER_ALPHA = "alphabetical"
    const val ORDER_BEST = "bestselling"
    const val ORDER_ALPHA_ZA = "alphabeticalZA"
    const val ORDER_LOWPRICE = "lowPrice"
    const val ORDER_HIGHPRICE = "highPrice"
    const val ORDER_HIGHRATING = "highRating"
    const val CATEGORY_WALLPAPER = "0000005030"
    const val CATEGORY_STICKER_A = "0000005274"
    const val CATEGORY_STICKER_B1 = "0000005276"
    const val CATEGORY_STICKER_B2 = "0000005277"
    const val CATEGORY_STICKER_C = "0000005278"
    const val OGQ_SELLER_ID = "6zdinx3t8j"
    const val MINDON_SELLER_ID = "aoqjkniqnh"
    const val CMAKER_SELLER_ID = "gtgxgzgdbb"
}
}
