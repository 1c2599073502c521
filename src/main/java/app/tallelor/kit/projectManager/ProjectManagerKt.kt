/*
 * Runtime type check against a KClass, true for subclasses too.
 */
package app.tallelor.kit.projectManager

import kotlin.jvm.java
import kotlin.reflect.KClass

infix fun <T : Any> Any.instanceOf(type: KClass<T>): Boolean = type.java.isInstance(this)
