/*
 * Distinguishes simple from compound meters for TimeSignature's type field.
 */
package app.tallelor.kit.model

enum class TimeSignatureType { SIMPLE, COMPOUND }
