/*
 * Declares a member-less marker interface; implementing types gain no methods from it.
 */
package app.tallelor.kit.model

interface Selection
