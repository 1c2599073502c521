/*
 * Wraps a plain lambda as an IAction, for example for the IAction onClick adapter.
 */
package app.tallelor.ui.databinding.lambdas

fun iaction(action: () -> Unit) = object :
	IAction {
	override fun invoke() = action()
}
