/*
 * Lets a Configurable be initialized from a builder: build() runs first, and its result is passed
 * to initialize(config).
 */
package app.tallelor.kit.interfaces

import app.tallelor.annotations.BuilderInterface

@Suppress("UNCHECKED_CAST")
fun<TSelf: Configurable<TSelf, TConfig>, TConfig, TBuilder: BuilderInterface<TConfig>>
        Configurable<TSelf, TConfig>.initialize(builder: TBuilder): TSelf =
    initialize(builder.build() as TConfig)
