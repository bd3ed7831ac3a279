// Stand-in (not the real library): the logger interface that the repo's gtscell/log/GLoggerBase implements.
package com.samsung.android.gtscell.log

interface GLogger {
    /** Ordered from quiet to verbose: a call logs when the configured level is at or above the call's. */
    enum class Level { NONE, ERROR, WARNING, INFO, DEBUG }

    class DebugLevel(var level: Level)

    fun error(throwable: Throwable, msg: String, vararg obj: Any?)
    fun warning(throwable: Throwable, msg: String, vararg obj: Any?)
    fun error(msg: String, vararg obj: Any?)
    fun warning(msg: String, vararg obj: Any?)
    fun debug(msg: String, vararg obj: Any?)
    fun info(msg: String, vararg obj: Any?)
    fun setLevel(level: Level): GLogger
}
