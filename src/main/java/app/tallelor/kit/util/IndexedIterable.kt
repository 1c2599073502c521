/*
 * Adapts a count function and an index getter into an Iterable. Each iterator starts at zero and
 * rereads count on every hasNext, so a count that changes during iteration moves where it stops.
 */
package app.tallelor.kit.util

class IndexedIterable<T>(
    private val count: () -> Int,
    private val getAt: (index: Int) -> T
): Iterable<T> {

    class Iterator<T>(
        private val count: () -> Int,
        private val getAt: (index: Int) -> T
    ): kotlin.collections.Iterator<T> {
        private var index: Int = 0
        override fun hasNext(): Boolean {
            return index < count()
        }

        override fun next(): T {
            return getAt(index ++)
        }
    }

    override fun iterator(): kotlin.collections.Iterator<T> {
        return Iterator(
            count = count,
            getAt = getAt
        )
    }
}
