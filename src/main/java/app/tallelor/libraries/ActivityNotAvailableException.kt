/*
 * Unchecked exception with a fixed message, for an activity that is gone.
 */
package app.tallelor.libraries

class ActivityNotAvailableException : RuntimeException("Activity no longer available")
