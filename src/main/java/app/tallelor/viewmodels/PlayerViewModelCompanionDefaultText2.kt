/*
 * Supplies the browser_category_unknown string, looked up from MainComponent.resources on every
 * call rather than cached.
 */
package app.tallelor.viewmodels

import app.tallelor.MainComponent
import app.tallelor.R

private object PlayerViewModelCompanionDefaultText2 :
    () -> String {
    override fun invoke(): String = MainComponent.resources.getString(R.string.browser_category_unknown)
}
