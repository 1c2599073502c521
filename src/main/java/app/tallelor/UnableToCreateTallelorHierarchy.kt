/*
 * Unchecked exception with a fixed message for when creating the directory fails.
 */
package app.tallelor

class UnableToCreateTallelorHierarchy : RuntimeException("Unable to create the directory Tallelor")
