/*
 * Declares one hook for refreshing a browser tab when it resumes.
 */
package app.tallelor.fragments

interface BrowserTabFragment {
    fun refreshTabOnResume()
}
