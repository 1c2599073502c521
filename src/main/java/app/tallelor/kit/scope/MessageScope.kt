/*
 * Supervised singleton scope whose coroutines run on the Android main thread.
 */
package app.tallelor.kit.scope

import kotlinx.coroutines.Dispatchers

object MessageScope : GlobalCoroutineScope(Dispatchers.Main)
