package app.tallelor.ui.viewmodels.appBar

/**
 * Marks a config builder interface of the config type T, for which the builder is generated.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class GeneratedBuilder<T>
