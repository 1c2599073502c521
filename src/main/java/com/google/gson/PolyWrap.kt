/*
 * Pairs a possibly null value with the class it is written and read as.
 */
package com.google.gson

@Deprecated("We now use URID for determining serialization type")
data class PolyWrap<T>(val clazz: Class<T>, var value: T?)
