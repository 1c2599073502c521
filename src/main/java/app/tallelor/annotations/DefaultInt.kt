/*
 * Gives a property an Int default value, kept only in source.
 */
package app.tallelor.annotations

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class DefaultInt(val value : Int)
