/*
 * A suspend function with an empty body: a call returns at once without suspending.
 */
package app.tallelor.viewmodels.controls.appBars

internal suspend fun doNothing() {}
