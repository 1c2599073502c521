/*
 * Wraps any object in a WeakReference and runs blocks on its referent. The four runners differ
 * only in how they treat a referent that has already been collected.
 */
package app.tallelor.kit.util

import java.lang.ref.WeakReference

fun <T : Any> T.getWeakRef() = WeakReference(this)
val <T : Any> T.weakRef: WeakReference<T> @JvmName("weakRefOf") get() = WeakReference(this)

/**
 * Throws NullPointerException once the referent has been collected.
 */
inline fun <T, R> WeakReference<T>.require(block: T.() -> R) = get()!!.block()
inline fun <T, R> WeakReference<T>.optional(block: T?.() -> R) = get().block()
inline fun <T, R> WeakReference<T>.use(block: T.() -> R) = get()?.block()
inline fun <T, R> WeakReference<T>.safeRun(block: T.() -> R) = get()?.block().discard()
