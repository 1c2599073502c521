/*
 * Subclasses call initialize once to store the handle from create; a zero handle means closed, so
 * close frees the native object at most once.
 */
package com.zallatix

/**
 * Base of the classes that own a native object: [initialize] stores the handle made by [create],
 * and [close] frees it once through [delete]. The native side reads the handle from [nativeHandle].
 */
abstract class NativeInterface : AutoCloseable {
    @JvmField
    protected var nativeHandle: Long = 0L

    val isClosed: Boolean get() = nativeHandle == 0L

    protected abstract fun create(): Long

    protected abstract fun delete()

    protected fun initialize() {
        nativeHandle = create()
    }

    override fun close() {
        // Locked so that two threads closing at once cannot both reach delete.
        synchronized(this) {
            if (isClosed) return
            delete()
            nativeHandle = 0L
        }
    }
}
