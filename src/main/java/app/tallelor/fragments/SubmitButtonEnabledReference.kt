/*
 * Forwards each enabled flag it receives to the fragment's setSubmitButtonEnabled method.
 */
package app.tallelor.fragments

private class SubmitButtonEnabledReference(private val fragment: SearchFragment) : (Boolean) -> Unit { override fun invoke(enabled: Boolean) { fragment.setSubmitButtonEnabled(enabled) }  }
