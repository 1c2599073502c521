/*
 * Forwards each navigator page it receives to the held fragment's pushPage method.
 */
package app.tallelor.fragments

import app.tallelor.ui.controls.PushPopNavigator

private class PushPageReference(private val fragment: SearchFragment) : (PushPopNavigator.Page) -> Unit {  override fun invoke(page: PushPopNavigator.Page) { fragment.pushPage(page) }   }
