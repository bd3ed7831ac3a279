// Stand-in (not the real library): suppliers that the provider hooks return; the library calls them with a
// GtsExpressionBuilder / GtsItemBuilder when the share app asks, and groups of them under a title.
package com.samsung.android.gtscell.data

fun interface GtsSupplier {
    /** Gets the builder (GtsExpressionBuilder or GtsItemBuilder) and returns what it built. */
    fun get(builder: Any): Any
}

class GtsItemSupplier(val key: String, val expressionSupplier: GtsSupplier, val itemSupplier: GtsSupplier) {
    var shareable = true
        private set

    fun disallowShare() = apply { shareable = false }
}

class GtsItemSupplierGroup(val title: String, val suppliers: List<GtsItemSupplier>)

class GtsItemSupplierGroupBuilder(private val title: String) {
    private val suppliers = ArrayList<GtsItemSupplier>()

    fun add(supplier: GtsItemSupplier) = apply { suppliers.add(supplier) }
    fun build() = GtsItemSupplierGroup(title, suppliers)
}
