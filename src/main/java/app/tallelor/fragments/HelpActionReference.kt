/*
 * Wraps the fragment's helpAction call as a no-argument function object.
 */
package app.tallelor.fragments

private class HelpActionReference(private val fragment: SearchFragment) : () -> Unit {  override fun invoke() { fragment.helpAction() }  }
