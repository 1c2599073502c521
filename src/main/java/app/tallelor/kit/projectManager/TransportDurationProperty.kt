/*
 * Callable reference to Transport's duration member, for passing as a function value.
 */
package app.tallelor.kit.projectManager

internal val transportDuration = app.tallelor.kit.model.Transport::duration
