/*
 * Wraps the fragment's enterShowAll call as a no-argument function object.
 */
package app.tallelor.fragments

private class EnterShowAllReference(private val fragment: SearchFragment) : () -> Unit { override fun invoke() { fragment.enterShowAll() }   }
