/*
 * Exception with a fixed message saying the library must be connected.
 */
package app.tallelor.kit.libraries

class InvalidStateSaveProcessDisabled(): RuntimeException("Library must be connected to perform this operation")
