/*
 * Turns any value, null included, into Unit so a result can be dropped.
 */
package app.tallelor.util

fun Any?.discard() {}
