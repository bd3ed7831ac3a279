// Stand-in (not the real library): a shared item (key, UID, tags, the file Uri it carries, timeout) and its builder.
// Items travel between the share app and the provider as Bundles (toBundle / fromBundle).
package com.samsung.android.gtscell.data

import android.net.Uri
import android.os.Bundle

class GtsItem(
    private val key: String,
    private val uid: String?,
    private val tags: Map<String, String>,
    private val typedValue: Any?,
    val timeout: Long
) {
    fun getKey() = key
    fun getUID() = uid
    fun getTags() = tags
    fun getTypedValue() = typedValue

    fun toBundle() = Bundle().apply {
        putString("key", key)
        putString("uid", uid)
        putBundle("tags", Bundle().apply { tags.forEach { (k, v) -> putString(k, v) } })
        (typedValue as? Uri)?.let { putParcelable("uri", it) }
        putLong("timeout", timeout)
    }

    companion object {
        @Suppress("DEPRECATION")
        fun fromBundle(b: Bundle): GtsItem {
            val tags = b.getBundle("tags") ?: Bundle()
            return GtsItem(b.getString("key") ?: "", b.getString("uid"),
                tags.keySet().associateWith { tags.getString(it) ?: "" }, b.getParcelable<Uri>("uri"), b.getLong("timeout"))
        }
    }
}

class GtsItemBuilder(private val key: String) {
    private val tags = LinkedHashMap<String, String>()
    private var uid: String? = null
    private var uri: Uri? = null
    private var timeout = 0L

    fun setTag(name: String, value: String) = apply { tags[name] = value }
    fun setUID(uid: String) = apply { this.uid = uid }
    fun setUri(uri: Uri) = apply { this.uri = uri }
    fun setTimeout(millis: Long) = apply { timeout = millis }
    fun build() = GtsItem(key, uid, tags, uri, timeout)
}
