/*
 * Filters log calls against a mutable level threshold and turns each accepted call into one string
 * for the subclass's message hook. Each public method compares the shared debugLevel's level with
 * its own level. It then builds "tag msg args" with the arguments joined by spaces and passes
 * along the throwable or null. Because setLevel changes the DebugLevel object itself, anything
 * else holding that object sees the new threshold.
 */
package com.samsung.android.gtscell.log

internal abstract class GLoggerBase(
        private val debugLevel: GLogger.DebugLevel,
        private val tag: String
) : GLogger {

    override fun error(throwable: Throwable, msg: String, vararg obj: Any?) {
        // Logs only when the stored threshold compares at or above ERROR. With args "a", 1 and
        // null the text is "tag msg a 1 null", and any arguments past the first 100 are replaced
        // by "...".
        if (debugLevel.level >= GLogger.Level.ERROR)
            message(GLogger.Level.ERROR, "${tag} ${msg} ${obj.joinToString(" ", limit = 100)}", throwable)
    }

    override fun warning(throwable: Throwable, msg: String, vararg obj: Any?) {
        if (debugLevel.level >= GLogger.Level.WARNING)
            message(GLogger.Level.WARNING, "${tag} ${msg} ${obj.joinToString(" ", limit = 100)}", throwable)
    }

    override fun error(msg: String, vararg obj: Any?) {
        if (debugLevel.level >= GLogger.Level.ERROR)
            message(GLogger.Level.ERROR, "${tag} ${msg} ${obj.joinToString(" ", limit = 100)}", null)
    }

    override fun warning(msg: String, vararg obj: Any?) {
        if (debugLevel.level >= GLogger.Level.WARNING)
            message(GLogger.Level.WARNING, "${tag} ${msg} ${obj.joinToString(" ", limit = 100)}", null)
    }

    override fun debug(msg: String, vararg obj: Any?) {
        if (debugLevel.level >= GLogger.Level.DEBUG)
            message(GLogger.Level.DEBUG, "${tag} ${msg} ${obj.joinToString(" ", limit = 100)}", null)
    }

    override fun info(msg: String, vararg obj: Any?) {
        if (debugLevel.level >= GLogger.Level.INFO)
            message(GLogger.Level.INFO, "${tag} ${msg} ${obj.joinToString(" ", limit = 100)}", null)
    }

    abstract fun message(
            level: GLogger.Level, msg: String,
            // 발생한 Exception이 있는 경우만 전달
            throwable: Throwable?
    )

    /**
     * Changes the DebugLevel passed to the constructor rather than replacing it, and returns this
     * so calls can be chained.
     */
    override fun setLevel(level: GLogger.Level): GLogger {
        debugLevel.level = level
        return this
    }

}
