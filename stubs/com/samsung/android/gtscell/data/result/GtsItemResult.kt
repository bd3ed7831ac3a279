// Stand-in (not the real library): the results a provider hook answers through ResultCallback.
package com.samsung.android.gtscell.data.result

import android.app.PendingIntent
import android.os.Bundle

sealed class GtsItemResult {
    enum class ErrorReason { UNKNOWN, NOT_INITIALIZE, FATAL }
    enum class WarningReason { REQUIRE_USER_ACTION }

    class Pass(val key: String) : GtsItemResult()
    class Error(val key: String, val reason: ErrorReason, val message: String = "") : GtsItemResult()
    class Warning(val key: String, val reason: WarningReason, val message: String, val pendingIntent: PendingIntent?) : GtsItemResult()
    object ResetPass : GtsItemResult()
    class ResetError(val reason: ErrorReason) : GtsItemResult()

    fun toBundle() = Bundle().apply {
        putString("result", this@GtsItemResult::class.java.simpleName)
        when (val r = this@GtsItemResult) {
            is Pass -> putString("key", r.key)
            is Error -> { putString("key", r.key); putString("reason", r.reason.name); putString("message", r.message) }
            is Warning -> { putString("key", r.key); putString("reason", r.reason.name); putString("message", r.message)
                putParcelable("pendingIntent", r.pendingIntent) }
            is ResetError -> putString("reason", r.reason.name)
            ResetPass -> {}
        }
    }
}
