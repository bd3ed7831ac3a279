/*
 * Describes one overlay entry: a representative layout id, a view type, overlay and title ids,
 * overlay name, target package, category and every layout it covers. The secondary constructors
 * fill the rest: the first three give customizable entries, and the layout-only one gives a normal
 * entry with OVERLAY_ID_NONE, title 0 and empty strings.
 */
package com.samsung.android.themedesigner.config

data class OverlayAttribute(
    val layoutId:Int, // representative layoutId, if you have more than one for same id
    val viewType:Int,
    val id:Int,
    val titleId:Int,
    val overlayName:String,
    val targetPackage:String,
    val category:String,
    val layouts: IntArray
) {
    /**
     * The first layout becomes the representative one, so an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    constructor(layouts: IntArray, id:Int, titleId:Int, overlayName:String, targetPackage:String, category:String)
        : this (layouts[0],TYPE_CUSTOMIZABLE, id, titleId, overlayName, targetPackage, category, layouts)

    constructor(layoutId:Int, id:Int, titleId:Int, overlayName:String, targetPackage:String, category:String)
            : this (layoutId,TYPE_CUSTOMIZABLE, id, titleId, overlayName, targetPackage, category, intArrayOf(layoutId))

    constructor(layoutId:Int, id:Int, titleId:Int)
            : this (layoutId,TYPE_CUSTOMIZABLE, id, titleId, "", "", "", intArrayOf(layoutId))

    constructor(layoutId:Int)
            : this (layoutId,TYPE_NORMAL, OVERLAY_ID_NONE, 0, "","","", intArrayOf(layoutId))

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_CUSTOMIZABLE = 22
        const val OVERLAY_ID_NONE = 10000
    }
}
