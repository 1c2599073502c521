/*
 * Exposes a resource's context type and context id as read-only strings.
 */
package app.tallelor.kit.repository.hydra

interface HydraIdentity {
    val contextType: String
    val contextId: String
}
