/*
 * Source-retained marker annotation; the compiler discards it, so it is unavailable at runtime.
 */
package app.tallelor.ui.controls

@Retention(AnnotationRetention.SOURCE)
annotation class MarkType
