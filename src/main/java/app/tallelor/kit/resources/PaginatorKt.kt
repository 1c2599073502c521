/*
 * Keeps Paginator as an alias of Paginator2, with PaginatorKt as the JVM class name.
 */
@file:JvmName("PaginatorKt")

package app.tallelor.kit.resources

@Suppress("unused")
typealias Paginator<Identifier, Element> = Paginator2<Identifier, Element>
