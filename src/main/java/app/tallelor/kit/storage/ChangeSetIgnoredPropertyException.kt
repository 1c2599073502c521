/*
 * Thrown when a change set is asked to record an ignored property.
 */
package app.tallelor.kit.storage

class ChangeSetIgnoredPropertyException() : Exception("The ID property should not be mutated, please add and remove the record from the store instead.")
