/*
 * A singleton function that returns the very array instance it receives, unchanged.
 */
package app.tallelor.viewmodels

private object OnStartIdentity : Function1<Array<Any>, Array<Any>> {
  override fun invoke(it: Array<Any>): Array<Any> = it
}
