/*
 * Mutable, non-null record of the first, last and next link strings, plus the context id and type
 * that HydraIdentity requires.
 */
package app.tallelor.kit.repository.hydra

data class PartialCollectionView(
        override var contextId: String,
        override var contextType: String,

        var hydraFirst: String,
        var hydraLast: String,
        var hydraNext: String
) : HydraIdentity
