/*
 * Mirrors a Hydra collection response: the members, the reported total, and untyped context and
 * view data.
 */
package app.tallelor.kit.repository.hydra

data class HydraCollection<R>(
    var context: String,
    var hydraMember: List<R>,
    var hydraTotalItems: Int,
    var hydraView: Any
)
