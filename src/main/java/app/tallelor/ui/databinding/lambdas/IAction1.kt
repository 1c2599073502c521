/*
 * Single-argument counterpart of IAction: a fun interface that takes one value of type T.
 */
package app.tallelor.ui.databinding.lambdas

fun interface IAction1<T> {
	fun invoke(param: T)
}
