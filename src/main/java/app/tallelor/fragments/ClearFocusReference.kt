/*
 * Wraps the fragment's clearFocus call as a no-argument function object.
 */
package app.tallelor.fragments

private class ClearFocusReference(private val fragment: SearchFragment) : () -> Unit { override fun invoke() { fragment.clearFocus() }  }
