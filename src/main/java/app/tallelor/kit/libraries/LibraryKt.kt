/*
 * Waits for a library to reach one of several states, and treats only DISCONNECTED as needing
 * sign-in.
 */
package app.tallelor.kit.libraries

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

suspend fun Library.awaitLibraryState(states: Array<Library.State>, timeoutInMillis: Long = 2000): Library.State {
  return if (status.value in states) {
    status.value
  } else {
    try {
      withTimeout(timeoutInMillis) { status.flow.filter { it in states }.first() }
    } catch (e: TimeoutCancellationException) {
      // On timeout the current state is returned, and it may not be in states, so callers must
      // check it.
      status.value
    }
  }
}

/**
 * A streaming library that is not connected asks the user to sign in.
 */
val Library.State.needsAuthentication: Boolean get() = this == Library.State.DISCONNECTED
