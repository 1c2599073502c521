/*
 * Single-method action type for bindings that need a named interface rather than a Kotlin function
 * type.
 */
package app.tallelor.ui.databinding.lambdas

fun interface IAction {
	fun invoke()
}
