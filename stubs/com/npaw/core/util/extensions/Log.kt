// Stand-in for the video analytics SDK's logger, which no registry serves: events at or above the
// level set go to Android's log.
package com.npaw.core.util.extensions

object Log {
    enum class Level { VERBOSE, DEBUG, NOTICE, WARNING, ERROR, SILENT }

    @Volatile
    var level: Level = Level.ERROR
        private set

    @JvmStatic
    fun setLevel(value: Level) {
        level = value
    }

    internal fun log(at: Level, message: String) {
        if (level != Level.SILENT && at.ordinal >= level.ordinal) android.util.Log.println(
            if (at == Level.ERROR) android.util.Log.ERROR else android.util.Log.DEBUG, "npaw", message
        )
    }
}
