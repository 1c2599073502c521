/*
 * Declares a self-typed search filter whose setter returns Q for chaining.
 */
package app.tallelor.kit.libraries.query

public interface SearchQuery<Q : SearchQuery<Q>> {

    public val searchString: String?
    public fun searchString(value: String?): Q
}
