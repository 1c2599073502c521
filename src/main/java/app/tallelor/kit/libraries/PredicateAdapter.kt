/*
 * Wraps a Kotlin boolean function as an RxJava Predicate, returning its result for each tested
 * value.
 */
package app.tallelor.kit.libraries

import io.reactivex.functions.Predicate

private class PredicateAdapter<T>(private val function: (T) -> Boolean) : Predicate<T> {
  override fun test(t: T): Boolean = function(t)
}
