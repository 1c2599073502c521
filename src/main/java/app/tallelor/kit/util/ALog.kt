/*
 * Mirrors every android.util.Log call to logcat and, for levels other than DEBUG, appends a
 * timestamped line to one log file in the app's external files directory, or in noBackupFilesDir
 * when that is unavailable. The file is opened lazily; on first access it is created if absent
 * and, when over MAX_BYTES, cut down to its tail before any appends. Every tagged helper resolves
 * a tag string and delegates to the three-argument println, which does the file write and then the
 * logcat write. setTestMode turns off all file access from println and flush.
 */
package app.tallelor.kit.util

import android.util.AtomicFile
import android.util.Log
import app.tallelor.kit.TallelorKitComponent
import io.ktor.utils.io.nio.writePacket
import io.ktor.utils.io.streams.writerUTF8
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.javaMethod

object ALog {

    /**
     * Size rule for the trim at file open: above 1,048,576 bytes the file is cut to 917,504 bytes.
     * A 1,200,000-byte file skips 282,496 bytes and keeps the rest.
     */
    private const val MAX_BYTES = 1024 * 1024
    private const val TRUNC_BYTES = 896 * 1024

    /**
     * Indexed directly by the Log priority constants, VERBOSE (2) through ASSERT (7); indices 0
     * and 1 have no Log constant and show as UNKN. A level outside 0..7 makes format throw on the
     * array index.
     */
    private val levels = arrayOf("[ UNKN ]", "[ UNKN ]", "[ VERB ]", "[ DEBG ]",
        "[ INFO ]", "[ WARN ]", "[ ERRO ]", "[ ASRT ]")
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so format locks on this
     * instance while formatting.
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US)
    /**
     * Resolved once, on first use by println, flush or copyLogTo; the create and trim steps below
     * run only at that moment, not on later writes.
     */
    internal val logFile: File by lazy {
        File(
            TallelorKitComponent.application.getExternalFilesDir(null)
                ?: TallelorKitComponent.application.noBackupFilesDir,
            "log.txt"
        ).also { file ->
            if (!file.exists()) file.createNewFile()

            // Captured before the AtomicFile work, so the skip offset reflects the size that was
            // checked.
            val originalSize = file.length()

            // An oversized log is cut down to its last TRUNC_BYTES bytes
            if (file.length() > MAX_BYTES) AtomicFile(file).run {
                // Pre-sized to the expected tail, since at most TRUNC_BYTES remain after the skip.
                val baos = ByteArrayOutputStream(TRUNC_BYTES)
                openRead().use { `is` ->
                    `is`.skip(originalSize - TRUNC_BYTES)
                    `is`.copyTo(baos)
                }

                // AtomicFile writes the new content beside the original and replaces it only at
                // finishWrite. The old log therefore stays intact until the shortened copy is
                // fully written.
                startWrite().let { fos ->
                    try {
                        fos.write(baos.toByteArray())
                    } catch (exn: Throwable) {
                        try {
                            // Reported through android.util.Log directly, because routing through
                            // println would re-enter logFile while it is still initializing.
                            Log.println(
                                Log.ERROR, ALog::class.java.name,
                                Log.getStackTraceString(exn)
                            )
                        } finally {
                            // failWrite discards the partial replacement. Truncating to zero bytes
                            // then still keeps the file below MAX_BYTES when the tail could not be
                            // saved.
                            failWrite(fos)
                            // Fall back to clearing the log entirely
                            RandomAccessFile(file, "rw").use { rf -> rf.setLength(0L) }
                        }
                        // The lazy value is still the same File, now empty, so later appends
                        // proceed normally.
                        return@lazy file
                    }
                    finishWrite(fos)
                }
            }
        }
    }
    /**
     * Shared flag read by println and flush. Once cleared, neither opens the file stream.
     */
    private var notTestMode = true
    /**
     * Opened in append mode once and reused for every write, so each line lands at the current end
     * of the file.
     */
    private val logFileStream: FileOutputStream by lazy { FileOutputStream(logFile, true) }

    /**
     * Produces "timestamp [ LEVL ] tag: msg" plus a newline. For example, level Log.WARN (5)
     * selects "[ WARN ]".
     */
    internal fun format(level: Int, tag: String, msg: String): String = "${synchronized(dateFormatter) { dateFormatter.format(
        Calendar.getInstance().time
    ) }} ${levels[level]} $tag: $msg\n"

    /**
     * No way back is shown. Calls made after this reach logcat only, though copyLogTo still reads
     * the file.
     */
    fun setTestMode() {
        notTestMode = false
    }

    /**
     * Returns the number of bytes copied. The input stream is closed by use, but output is left
     * open for the caller.
     */
    fun copyLogTo(output: OutputStream): Long = FileInputStream(logFile).use {
        return it.copyTo(output)
    }

    //
    // Static Log API
    //

    fun println(level: Int, tag: String, tr: Throwable): Int = println(level, tag, Log.getStackTraceString(tr))

    fun println(level: Int, tag: String, msg: String, tr: Throwable): Int = println(level, tag, "$msg\n${Log.getStackTraceString(tr)}")

    /**
     * The file write runs on a fresh thread that is joined at once, so the caller blocks until the
     * line is written. Any Exception from that write, including from opening the file, is logged
     * to logcat and not rethrown. The return value is android.util.Log's result.
     */
    fun println(level: Int, tag: String, msg: String): Int {
        // Debug messages go to logcat only
        if (notTestMode && level != Log.DEBUG) Thread {
            try {
                logFileStream.channel.let {
                    // writerUTF8 encodes the formatted line into a packet that is then written to
                    // the stream's channel.
                    it.writePacket { writerUTF8().write(format(level, tag, msg)) }
                }
            } catch (exn: Exception) {
                Log.println(Log.ERROR, ALog::class.java.name, Log.getStackTraceString(exn))
            }
        }.let { it.start(); it.join() }
        return Log.println(level, tag, msg)
    }

    fun flush() {
        // Guarded like println, so in test mode this never triggers the lazy stream or file
        // creation.
        if (notTestMode) logFileStream.flush()
    }

    //
    // Kotlin-Friendly Extensions
    //

    /* Debug */

    inline fun <reified R> d(msg: String): Int = println(
        Log.DEBUG,
        R::class.java.let { it.canonicalName ?: it.simpleName },
        msg
    )

    /**
     * Tag is the reified class's canonical name. Local and anonymous classes have none, so the
     * simple name is used instead. Like every DEBUG overload, this reaches logcat only, because
     * println skips the file for DEBUG.
     */
    inline fun <reified R> d(msg: String, tr: Throwable): Int = println(
        Log.DEBUG, R::class.java.let { it.canonicalName ?: it.simpleName },
        "$msg\n${Log.getStackTraceString(tr)}"
    )

    /**
     * Tag comes from the runtime class of ref, so a subclass instance is tagged with the subclass
     * name.
     */
    fun <R: Any> d(ref: R, msg: String): Int = println(
        Log.DEBUG,
        ref.javaClass.let { it.canonicalName ?: it.simpleName },
        msg
    )

    /**
     * Tag comes from the runtime class of the KProperty object passed in.
     */
    fun <R> d(prop: KProperty<R>, msg: String): Int = println(
        Log.DEBUG,
        prop.javaClass.let { it.canonicalName ?: it.simpleName },
        msg
    )

    /**
     * Tag is "declaringClass::name", e.g. "a.b.Foo::load". When the function has no backing Java
     * method, or its class has no canonical name, the tag becomes "::load".
     */
    fun <R> d(func: KFunction<R>, msg: String): Int = println(
        Log.DEBUG,
        "${func.javaMethod?.declaringClass?.canonicalName ?: ""}::${func.name}",
        msg
    )

    /* Verbose */

    inline fun <reified R> v(msg: String): Int = println(
        Log.VERBOSE,
        R::class.java.let { it.canonicalName ?: it.simpleName },
        msg
    )

    /**
     * The message and stack trace are joined by a newline, the same shape println(level, tag, msg,
     * tr) builds.
     */
    inline fun <reified R> v(msg: String, tr: Throwable): Int = println(
        Log.VERBOSE, R::class.java.let { it.canonicalName ?: it.simpleName },
        "$msg\n${Log.getStackTraceString(tr)}"
    )

    fun <R: Any> v(ref: R, msg: String): Int = println(
        Log.VERBOSE,
        ref.javaClass.let { it.canonicalName ?: it.simpleName },
        msg
    )

    fun <R> v(prop: KProperty<R>, msg: String): Int = println(
        Log.VERBOSE,
        prop.javaClass.let { it.canonicalName ?: it.simpleName },
        msg
    )

    fun <R> v(func: KFunction<R>, msg: String): Int = println(
        Log.VERBOSE,
        "${func.javaMethod?.declaringClass?.canonicalName ?: ""}::${func.name}",
        msg
    )

    /* Info */

    inline fun <reified R> i(msg: String): Int = println(
        Log.INFO,
        R::class.java.let { it.canonicalName ?: it.simpleName },
        msg
    )

    /**
     * Same tag resolution as the reified debug form. INFO lines reach both the file and logcat.
     */
    inline fun <reified R> i(msg: String, tr: Throwable): Int = println(
        Log.INFO, R::class.java.let { it.canonicalName ?: it.simpleName },
        "$msg\n${Log.getStackTraceString(tr)}"
    )

    fun <R: Any> i(ref: R, msg: String): Int = println(
        Log.INFO,
        ref.javaClass.let { it.canonicalName ?: it.simpleName },
        msg
    )

    fun <R> i(prop: KProperty<R>, msg: String): Int = println(
        Log.INFO,
        prop.javaClass.let { it.canonicalName ?: it.simpleName },
        msg
    )

    fun <R> i(func: KFunction<R>, msg: String): Int = println(
        Log.INFO,
        "${func.javaMethod?.declaringClass?.canonicalName ?: ""}::${func.name}",
        msg
    )

    /* Warn */

    inline fun <reified R> w(msg: String): Int = println(
        Log.WARN,
        R::class.java.let { it.canonicalName ?: it.simpleName },
        msg
    )

    /**
     * With no message, the logged text is only the stack trace of tr.
     */
    inline fun <reified R> w(tr: Throwable): Int = println(
        Log.WARN,
        R::class.java.let { it.canonicalName ?: it.simpleName },
        Log.getStackTraceString(tr)
    )

    inline fun <reified R> w(msg: String, tr: Throwable): Int = println(
        Log.WARN,
        R::class.java.let { it.canonicalName ?: it.simpleName },
        "$msg\n${Log.getStackTraceString(tr)}"
    )

    fun <R: Any> w(ref: R, msg: String): Int = println(
        Log.WARN,
        ref.javaClass.let { it.canonicalName ?: it.simpleName },
        msg
    )

    fun <R> w(prop: KProperty<R>, msg: String): Int = println(
        Log.WARN,
        prop.javaClass.let { it.canonicalName ?: it.simpleName },
        msg
    )

    fun <R> w(func: KFunction<R>, msg: String): Int = println(
        Log.WARN,
        "${func.javaMethod?.declaringClass?.canonicalName ?: ""}::${func.name}",
        msg
    )

    /* Error */

    inline fun <reified R> e(msg: String): Int = println(
        Log.ERROR,
        R::class.java.let { it.canonicalName ?: it.simpleName },
        msg
    )

    inline fun <reified R> e(tr: Throwable): Int = println(
        Log.ERROR,
        R::class.java.let { it.canonicalName ?: it.simpleName },
        Log.getStackTraceString(tr)
    )

    inline fun <reified R> e(msg: String, tr: Throwable): Int = println(
        Log.ERROR,
        R::class.java.let { it.canonicalName ?: it.simpleName },
        "$msg\n${Log.getStackTraceString(tr)}"
    )

    fun <R: Any> e(ref: R, msg: String): Int = println(
        Log.ERROR,
        ref.javaClass.let { it.canonicalName ?: it.simpleName },
        msg
    )

    fun <R> e(prop: KProperty<R>, msg: String): Int = println(
        Log.ERROR,
        prop.javaClass.let { it.canonicalName ?: it.simpleName },
        msg
    )

    fun <R> e(func: KFunction<R>, msg: String): Int = println(
        Log.ERROR,
        "${func.javaMethod?.declaringClass?.canonicalName ?: ""}::${func.name}",
        msg
    )

    /**
     * Each overload from here on adds a Throwable to the receiver-based tags above. The message
     * gets a newline and the stack trace, and the tag rules are unchanged.
     */
    fun <R: Any> d(ref: R, msg: String, tr: Throwable): Int = println(
        Log.DEBUG,
        ref.javaClass.let { it.canonicalName ?: it.simpleName },
        "${msg}\n${Log.getStackTraceString(tr)}"
    )

    fun <R> d(prop: KProperty<R>, msg: String, tr: Throwable): Int = println(
        Log.DEBUG,
        prop.javaClass.let { it.canonicalName ?: it.simpleName },
        "$msg\n${Log.getStackTraceString(tr)}"
    )

    fun <R> d(func: KFunction<R>, msg: String, tr: Throwable): Int = println(
        Log.DEBUG,
        "${func.javaMethod?.declaringClass?.canonicalName ?: ""}::${func.name}",
        "$msg\n${Log.getStackTraceString(tr)}"
    )

    fun <R: Any> v(ref: R, msg: String, tr: Throwable): Int = println(
        Log.VERBOSE,
        ref.javaClass.let { it.canonicalName ?: it.simpleName },
        "${msg}\n${Log.getStackTraceString(tr)}"
    )

    fun <R> v(prop: KProperty<R>, msg: String, tr: Throwable): Int = println(
        Log.VERBOSE,
        prop.javaClass.let { it.canonicalName ?: it.simpleName },
        "$msg\n${Log.getStackTraceString(tr)}"
    )

    fun <R> v(func: KFunction<R>, msg: String, tr: Throwable): Int = println(
        Log.VERBOSE,
        "${func.javaMethod?.declaringClass?.canonicalName ?: ""}::${func.name}",
        "$msg\n${Log.getStackTraceString(tr)}"
    )

    fun <R: Any> i(ref: R, msg: String, tr: Throwable): Int = println(
        Log.INFO,
        ref.javaClass.let { it.canonicalName ?: it.simpleName },
        "${msg}\n${Log.getStackTraceString(tr)}"
    )

    fun <R> i(prop: KProperty<R>, msg: String, tr: Throwable): Int = println(
        Log.INFO,
        prop.javaClass.let { it.canonicalName ?: it.simpleName },
        "$msg\n${Log.getStackTraceString(tr)}"
    )

    fun <R> i(func: KFunction<R>, msg: String, tr: Throwable): Int = println(
        Log.INFO,
        "${func.javaMethod?.declaringClass?.canonicalName ?: ""}::${func.name}",
        "$msg\n${Log.getStackTraceString(tr)}"
    )

    /**
     * Same ref-based tag as w(ref, msg); the logged text is just the stack trace.
     */
    fun <R: Any> w(ref: R, tr: Throwable): Int = println(
        Log.WARN,
        ref.javaClass.let { it.canonicalName ?: it.simpleName },
        Log.getStackTraceString(tr)
    )

    fun <R: Any> w(ref: R, msg: String, tr: Throwable): Int = println(
        Log.WARN,
        ref.javaClass.let { it.canonicalName ?: it.simpleName },
        "$msg\n${Log.getStackTraceString(tr)}"
    )

    fun <R> w(prop: KProperty<R>, tr: Throwable): Int = println(
        Log.WARN,
        prop.javaClass.let { it.canonicalName ?: it.simpleName },
        Log.getStackTraceString(tr)
    )

    fun <R> w(prop: KProperty<R>, msg: String, tr: Throwable): Int = println(
        Log.WARN,
        prop.javaClass.let { it.canonicalName ?: it.simpleName },
        "$msg\n${Log.getStackTraceString(tr)}"
    )

    fun <R> w(func: KFunction<R>, tr: Throwable): Int = println(
        Log.WARN,
        "${func.javaMethod?.declaringClass?.canonicalName ?: ""}::${func.name}",
        Log.getStackTraceString(tr)
    )

    fun <R> w(func: KFunction<R>, msg: String, tr: Throwable): Int = println(
        Log.WARN,
        "${func.javaMethod?.declaringClass?.canonicalName ?: ""}::${func.name}",
        "$msg\n${Log.getStackTraceString(tr)}"
    )

    /**
     * ERROR with the stack trace as the whole message, tagged by ref's runtime class.
     */
    fun <R: Any> e(ref: R, tr: Throwable): Int = println(
        Log.ERROR,
        ref.javaClass.let { it.canonicalName ?: it.simpleName },
        Log.getStackTraceString(tr)
    )

    fun <R: Any> e(ref: R, msg: String, tr: Throwable): Int = println(
        Log.ERROR,
        ref.javaClass.let { it.canonicalName ?: it.simpleName },
        "$msg\n${Log.getStackTraceString(tr)}"
    )

    fun <R> e(prop: KProperty<R>, tr: Throwable): Int = println(
        Log.ERROR,
        prop.javaClass.let { it.canonicalName ?: it.simpleName },
        Log.getStackTraceString(tr)
    )

    fun <R> e(prop: KProperty<R>, msg: String, tr: Throwable): Int = println(
        Log.ERROR,
        prop.javaClass.let { it.canonicalName ?: it.simpleName },
        "$msg\n${Log.getStackTraceString(tr)}"
    )

    /**
     * Function-based tag as in the other KFunction overloads, with the stack trace as the message.
     */
    fun <R> e(func: KFunction<R>, tr: Throwable): Int = println(
        Log.ERROR,
        "${func.javaMethod?.declaringClass?.canonicalName ?: ""}::${func.name}",
        Log.getStackTraceString(tr)
    )

    /**
     * Same as the function-based error form, with msg placed before the stack trace.
     */
    fun <R> e(func: KFunction<R>, msg: String, tr: Throwable): Int = println(
        Log.ERROR,
        "${func.javaMethod?.declaringClass?.canonicalName ?: ""}::${func.name}",
        "$msg\n${Log.getStackTraceString(tr)}"
    )
}
