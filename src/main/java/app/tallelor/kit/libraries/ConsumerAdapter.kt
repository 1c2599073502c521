/*
 * Wraps a Kotlin function as an RxJava Consumer, passing each accepted value straight to it.
 */
package app.tallelor.kit.libraries

import io.reactivex.functions.Consumer

private class ConsumerAdapter<T : Any?>(private val function: (T) -> Unit) : Consumer<T> {
  override fun accept(t: T) {
    function(t)
  }
}
