/*
 * Contract for a page stack: push, pop or remove pages, and show or hide a loading indicator.
 */
package app.tallelor.ui.controls

interface NavigationStack {
    fun gotoNext(page: PushPopNavigator.Page)
    fun gotoPrevious()
    fun remove(page: PushPopNavigator.Page)
    fun showLoading(message: Int? = null)
    fun hideLoading()
    val current: PushPopNavigator.Page?
    val count: Int
}
