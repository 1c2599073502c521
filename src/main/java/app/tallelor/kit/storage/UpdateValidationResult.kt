/*
 * Holds whether an update validation passed, with its error messages.
 */
package app.tallelor.kit.storage

data class UpdateValidationResult(val success: Boolean, val errors: List<String>)
