/*
 * Declares a builder whose build may return null in place of a result.
 */
package app.tallelor.annotations

interface BuilderInterface<RESULT> {
    fun build() : RESULT?
}
