package app.tallelor.kit.storage

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Annotation to prevent mutation of resource property.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ChangeSetIgnore
