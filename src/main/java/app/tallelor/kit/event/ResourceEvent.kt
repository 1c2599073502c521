/*
 * Memberless base type; out parameters make ResourceEvent<String, Int> usable as
 * ResourceEvent<Any, Any>.
 */
package app.tallelor.kit.event

interface ResourceEvent<out ID, out R>
