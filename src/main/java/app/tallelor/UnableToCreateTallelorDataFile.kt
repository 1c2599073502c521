/*
 * Unchecked exception with a fixed message for when creating the data file fails.
 */
package app.tallelor

class UnableToCreateTallelorDataFile : RuntimeException("Unable to create the Tallelor Data File")
