package app.tallelor.annotations

/**
 * Marks builder DSL types, so a nested builder block cannot call the outer builder implicitly.
 */
@DslMarker
@Target(AnnotationTarget.CLASS)
annotation class BuilderDsl
