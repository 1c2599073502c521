/*
 * Thrown by LinePath instance calls made after the path is closed.
 */
package app.tallelor.ui.drawables

class ClosedPathException: RuntimeException()
