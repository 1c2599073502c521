/*
 * Builds tag lists: Tags pass through unchanged, strings and other values are wrapped, the others
 * through toString.
 */
@file:JvmName("TagKt")

package app.tallelor.kit.messaging

fun tags(vararg tags: Any): List<Tag> = tags.map { if (it is Tag) it else if (it is String) Tag(it) else Tag(it.toString()) }
fun Tag.tags(): List<Tag> = listOf(this)
val Tag.Companion.tallelor: Tag get() = Tag("tallelor")
