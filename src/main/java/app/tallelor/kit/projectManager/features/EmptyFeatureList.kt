/*
 * Exposes one shared FeatureList that holds no features, answering every List member by forwarding
 * it to the standard library's empty list.
 */
package app.tallelor.kit.projectManager.features

/**
 * Immutable empty feature list.
 */
object EmptyFeatureList : FeatureList {

    private val delegate = emptyList<Feature>()

    override fun contains(element: Feature): Boolean = delegate.contains(element)

    override val size: Int
        get() = delegate.size

    override fun containsAll(elements: Collection<Feature>): Boolean = delegate.containsAll(elements)

    /**
     * Any index throws IndexOutOfBoundsException, since there is no valid position.
     */
    override fun get(index: Int): Feature = delegate[index]

    /**
     * Returns -1 for every feature.
     */
    override fun indexOf(element: Feature): Int = delegate.indexOf(element)

    override fun isEmpty(): Boolean = delegate.isEmpty()

    override fun iterator(): Iterator<Feature> = delegate.iterator()

    override fun lastIndexOf(element: Feature): Int = delegate.lastIndexOf(element)

    override fun listIterator(): ListIterator<Feature> = delegate.listIterator()

    override fun listIterator(index: Int): ListIterator<Feature> = delegate.listIterator(index)

    /**
     * Only fromIndex 0 with toIndex 0 succeeds; other bounds throw.
     */
    override fun subList(fromIndex: Int, toIndex: Int):
        List<Feature> = delegate.subList(fromIndex, toIndex)

}
