/*
 * Unchecked exception with a fixed message about an unset MediaStore artist _ID.
 */
package app.tallelor.ui.libraries.deviceLibrary

class InvalidMediaStoreColumnIDException : RuntimeException("MediaStore Artist _ID was not set")
