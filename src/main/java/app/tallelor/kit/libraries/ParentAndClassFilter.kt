/*
 * Keeps a pair only when its first element, a URID, has parentUrid as parent and its second
 * element is a clazz instance.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.resources.URID
import kotlin.reflect.KClass

internal class ParentAndClassFilter(
    private val parentUrid: URID,
    private val clazz: KClass<*>,
) : (Pair<*, *>) -> Boolean {
    override fun invoke(pair: Pair<*, *>): Boolean {
        val (urid, res) = pair
        // The first element must be a URID, or this cast throws.
        return (urid as URID).parent == parentUrid && clazz.isInstance(res)
    }
}
