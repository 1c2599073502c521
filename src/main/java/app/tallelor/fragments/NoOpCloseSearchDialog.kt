/*
 * Supplies one shared no-argument callback whose invocation does nothing.
 */
package app.tallelor.fragments

private object NoOpCloseSearchDialog: () -> Unit {  override fun invoke() {}  }
