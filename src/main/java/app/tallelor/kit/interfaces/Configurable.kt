/*
 * Lets a type take a config, with TSelf making initialize return the concrete type.
 */
package app.tallelor.kit.interfaces

interface Configurable<TSelf: Configurable<TSelf, TConfig>, TConfig> {
    fun initialize(config: TConfig): TSelf
}
