/*
 * Marks classes with an annotation that is kept only in source.
 */
package app.tallelor.annotations

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class Configuration
