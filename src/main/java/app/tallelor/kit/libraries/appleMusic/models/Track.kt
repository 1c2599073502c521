/*
 * Declares an empty Track model class with no members.
 */
package app.tallelor.kit.libraries.appleMusic.models

class Track
