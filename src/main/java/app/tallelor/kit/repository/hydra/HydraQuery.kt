/*
 * Chainable query that holds a page number, starting at 1, which only pageIndex() can change.
 */
package app.tallelor.kit.repository.hydra

class HydraQuery {

    var pageIndex = 1
        private set

    fun pageIndex(value: Int): HydraQuery {
        pageIndex = value
        return this
    }
}
