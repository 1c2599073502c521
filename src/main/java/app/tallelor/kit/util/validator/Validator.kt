/*
 * Computes the validation state for one ID and may suspend while doing so.
 */
package app.tallelor.kit.util.validator

interface Validator<ID, STATE> {

    suspend fun validate(id: ID): STATE

}
