/*
 * Declares an empty class with no properties or methods.
 */
package app.tallelor.kit.storage

class Filter
