package app.tallelor.kit.util

/**
 * Logs through [ALog.println] with the receiver's class as the tag; the message is built only
 * when called.
 */
inline fun Any.aLogPrintln(level: Int, message: () -> String): Int =
    ALog.println(level, javaClass.canonicalName ?: javaClass.simpleName, message())
