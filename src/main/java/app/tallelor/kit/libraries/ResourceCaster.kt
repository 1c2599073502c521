/*
 * Returns a pair's second element as a Resource after KClass.cast checks it against clazz; either
 * cast throws ClassCastException on a mismatch.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.resources.Resource
import kotlin.reflect.KClass
import kotlin.reflect.cast

internal class ResourceCaster(
    private val clazz: KClass<*>,
) : (Pair<*, *>) -> Resource {
    override fun invoke(pair: Pair<*, *>): Resource =
        clazz.cast(pair.second) as Resource
}
