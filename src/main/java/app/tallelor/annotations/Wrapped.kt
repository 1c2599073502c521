/*
 * Marker annotation that is kept at runtime, so reflection can read it.
 */
package app.tallelor.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class Wrapped
