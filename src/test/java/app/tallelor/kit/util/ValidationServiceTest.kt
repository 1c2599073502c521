/*
 * Checks that BaseValidationService revalidates an invalidated project only between start and
 * stop. The validator handler answers validate calls with MISSING for URIDs in the missing set and
 * READY for all others, so changing that set controls what a revalidation would report. The 300 ms
 * delays give the service time to act.
 */
package app.tallelor.kit.util

import app.tallelor.kit.fake
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.libraries.ProjectValidator.State
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.util.validator.BaseValidationService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The project validation service: invalidated projects are validated again while it runs. */
@RunWith(RobolectricTestRunner::class)
class ValidationServiceTest {
    @Test
    fun invalidatedProjectsAreRevalidatedWhileStarted() = runBlocking {
        val missing = mutableSetOf<URID>()
        val validator = fake<ProjectValidator> { name, args -> if (name == "validate") (if (args[0] in missing) State.MISSING else State.READY) else null }
        val service = BaseValidationService(validator, State.NONE)
        val project = URID(AppScope("tallelor"), "project", "etude")

        service.invalidate(project)
        delay(300)
        // Before start, invalidate leaves the initial state NONE that was given to the
        // constructor.
        assertEquals(State.NONE, service.validationState(project))

        service.start()
        delay(300)
        missing += project
        service.invalidate(project)
        assertEquals(State.MISSING, withTimeout(5000) { service.validationFlow(project).first { it != State.NONE } })

        // With the set cleared, any revalidation after stop would report READY; the state staying
        // MISSING shows that none ran.
        missing.clear()
        service.stop()
        service.invalidate(project)
        delay(300)
        assertEquals(State.MISSING, service.validationState(project))
    }
}
