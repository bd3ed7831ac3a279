package com.samsung.android.themedesigner.gts

import com.google.gson.Gson

import java.util.HashMap
import java.util.HashSet

class CopyRightInfoHolder {
    var map: HashMap<String, CopyRightInfo> = hashMapOf()

    /**
     * Keeps the first record, in map iteration order, for each store name plus package name
     * string, compared by hash code.
     */
    fun getDistinct(): List<CopyRightInfo> {
        val set = HashSet<Int>()
        return map.values
            .filter { set.add((it.from.name + it.packageName).hashCode()) }
    }

    fun item(key: String): CopyRightInfo? {
        return map[key]
    }

    fun put(key: String, info: CopyRightInfo) {
        map[key] = info
    }

    fun remove(key: String) {
        map.remove(key)
    }

    fun removePrefix(prefix: String) {
        map.entries.removeIf { it.key.startsWith(prefix) }
    }

    fun serialize(): String {
        return Gson().toJson(this)
    }

    /**
     * Copies every entry of holder into this map and overwrites equal keys; a null holder or map
     * changes nothing.
     */
    fun update(holder: CopyRightInfoHolder?) {
        holder?.map?.forEach {
            put(it.key, it.value)
        }
    }

    companion object {
        const val KEY = "CopyRightInfoHolder"
        fun deserialize(serialized: String?) = Gson().fromJson(serialized, CopyRightInfoHolder::class.java)
    }
}
