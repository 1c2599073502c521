/*
 * An ArrayList of Feature that also implements FeatureList, with ArrayList's three constructors.
 */
package app.tallelor.kit.projectManager.features

class MutableFeatureList : FeatureList, ArrayList<Feature> {
    constructor(initialCapacity: Int) : super(initialCapacity)

    constructor() : super()

    constructor(c: Collection<Feature>) : super(c)
}
