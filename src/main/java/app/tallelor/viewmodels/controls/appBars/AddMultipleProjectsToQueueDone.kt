/*
 * Declares an empty internal class with no constructor parameters, fields or methods.
 */
package app.tallelor.viewmodels.controls.appBars

internal class AddMultipleProjectsToQueueDone(
) {

}
