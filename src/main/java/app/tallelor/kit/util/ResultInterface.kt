/*
 * Marker interface with no members.
 */
package app.tallelor.kit.util

interface ResultInterface
