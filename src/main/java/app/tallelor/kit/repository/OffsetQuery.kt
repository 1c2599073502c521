/*
 * Declares offset-and-limit paging whose setters return the implementing query type, so calls can
 * be chained.
 */
package app.tallelor.kit.repository

interface OffsetQuery<Q : OffsetQuery<Q>> {
    val offset: Int
    val limit: Int

    fun limit(value: Int): Q
    fun offset(value: Int): Q
}
