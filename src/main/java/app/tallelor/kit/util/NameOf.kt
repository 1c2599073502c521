package app.tallelor.kit.util

import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1
import kotlin.reflect.jvm.javaMethod

/**
 * Calls the reified R class to return its name as a String
 * i.e. MainActivity.class would become "MainActivity" when calling nameof<MainActivity>()
 */
inline fun <reified R> nameof(): String = R::class.java.simpleName

/**
 * Calls the java simple name of the provided [reference]
 * i.e. MainActivity() would become "MainActivity" when calling nameof(MainActivity())
 */
fun <R : Any> nameof(reference: R): String = reference.javaClass.simpleName

/**
 * Returns the provided [function]'s name as a String
 */
fun <R> nameof(function: KFunction<R>): String = function.name

/**
 * Returns the provided [property]'s name as a String
 */
fun <R> nameof(property: KProperty<R>): String = property.name

/**
 * Calls the reified R class to return its canonical name as a String,
 * falling back to the simple name when there is no canonical name
 */
inline fun <reified R> cnameof(): String = R::class.java.canonicalName ?: R::class.java.simpleName

/**
 * Uses the runtime class, so a subclass instance gives the subclass name. Canonical name is null
 * for local and anonymous classes, hence the simple-name fallback.
 */
fun <R : Any> cnameof(reference: R): String = reference.javaClass.canonicalName ?: reference.javaClass.simpleName

/**
 * Returns the full name of the provided [function] i.e. Class::method
 */
fun <R> cnameof(function: KFunction<R>): String = "${function.javaMethod?.declaringClass?.canonicalName ?: ""}::${function.name}"

/**
 * Returns the full name of the provided [property] i.e. Class::property
 */
inline fun <reified T, R> cnameof(property: KProperty1<T, R>): String = "${T::class.java.canonicalName ?: T::class.java.simpleName}::${property.name}"
