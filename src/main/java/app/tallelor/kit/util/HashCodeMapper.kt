/*
 * Records which child hash codes belong to each parent hash code. Checks compare only hashCode
 * values, so distinct objects with equal hashes count as the same. A parent's set is created on
 * first add.
 */
package app.tallelor.kit.util

@Suppress("unused")
class HashCodeMapper<TParent: Any>() {

    private val hashCodes = mutableMapOf<Int, MutableSet<Int>>()

    private operator fun get(parent: TParent) =
        hashCodes[parent.hashCode()] ?: mutableSetOf<Int>()
            .also { hashCodes[parent.hashCode()] = it }

    operator fun contains(pair: Pair<TParent, Any>) =
        hashCodes[pair.first.hashCode()]?.contains(pair.second.hashCode()) ?: false

    operator fun plusAssign(e: Pair<TParent, Any>) { this[e.first].add(e.second.hashCode()) }
    operator fun minusAssign(e: Pair<TParent, Any>) { hashCodes[e.first.hashCode()]?.remove(e.second.hashCode()) }
}
