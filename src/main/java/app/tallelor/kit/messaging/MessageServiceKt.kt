/*
 * Starts a LogBuilder or PushBuilder at a given severity, seeding its tags from the varargs, or
 * from an empty list when none are given.
 */
@file:JvmName("MessageServiceKt")

package app.tallelor.kit.messaging

fun MessageService.log(severity: Severity) = MessageService.LogBuilder(this, severity, emptyList())
fun MessageService.log(severity: Severity, vararg tags: Tag) = MessageService.LogBuilder(this, severity, tags.toMutableList())
fun MessageService.push(severity: Severity) = MessageService.PushBuilder(this, severity, emptyList())
fun MessageService.push(severity: Severity, vararg tags: Tag) = MessageService.PushBuilder(this, severity, tags.toMutableList())
