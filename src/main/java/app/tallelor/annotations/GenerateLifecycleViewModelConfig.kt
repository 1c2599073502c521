package app.tallelor.annotations

/**
 * Source retention: marks a lifecycle view model whose Config builder is generated.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class GenerateLifecycleViewModelConfig
