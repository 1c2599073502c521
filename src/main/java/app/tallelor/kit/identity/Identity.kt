/*
 * Declares types carrying a typed id, plus a static function returning it.
 */
package app.tallelor.kit.identity

interface Identity<ID: Any> {
    val id: ID

    companion object {
        fun <ID: Any, I: Identity<ID>> identityExtractor(identity: I): ID {
            return identity.id
        }
    }
}
