/*
 * Turns an empty Optional into null and can pass that result to a block.
 */
package app.tallelor.kit.util

import java.util.Optional

fun <T> Optional<T>.tryGet(): T? = this.takeIf { it.isPresent }?.get()

inline fun <T,R> Optional<T>.tryGet(block: (T?) -> R): R = block(tryGet())
