/*
 * Reuses ConductorScope's dispatcher but swaps in its own unparented SupervisorJob.
 */
package app.tallelor.kit.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus

object AudioEngineScope : CoroutineScope by ConductorScope + SupervisorJob()
