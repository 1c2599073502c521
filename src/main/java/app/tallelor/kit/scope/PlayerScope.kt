/*
 * Global supervised scope running its children on the Default dispatcher.
 */
package app.tallelor.kit.scope

import kotlinx.coroutines.Dispatchers

object PlayerScope : GlobalCoroutineScope(Dispatchers.Default)
