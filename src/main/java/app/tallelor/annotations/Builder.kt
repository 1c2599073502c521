/*
 * Defines a class annotation that is kept only in source. It names a base builder type, which
 * defaults to BuilderInterface, and takes two flags. Its nested Optional marker goes on property
 * getters.
 */
package app.tallelor.annotations

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class Builder(val baseBuilderClazz: KClass<*> = BuilderInterface::class,
                         val internal: Boolean = false,
                         val wrapped: Boolean = false) {
    /** Marks a config property the builder may leave unset. */
    @Target(AnnotationTarget.PROPERTY_GETTER)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Optional
}
