/*
 * Checks that a flow taken from MutableFlowMap.itemValue before its key is registered still yields
 * the registered value once collected. first skips null emissions, and the 2 s timeout fails the
 * test if the value never arrives.
 */
package app.tallelor.kit.storage.inMemory

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

class MutableFlowMapItemValueTest {
    /** A write between taking the item's flow and its first collection is not lost (the validation service's race). */
    @Test
    fun writeBeforeFirstCollectionIsSeen() = runBlocking {
        val map = MutableFlowMap<String, String>()
        val item = map.itemValue("etude")
        map.register("etude", "missing")
        assertEquals("missing", withTimeout(2000) { item.first { it != null } })
    }
}
