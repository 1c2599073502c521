package com.google.gson

import org.junit.Assert.assertEquals
import org.junit.Test

/** The JsonObject reader's typed get hands a parsed member over as the type asked for. */
class JsonObjectReaderTest {
    @Test
    fun typedGetGivesTheRequestedNumberType() {
        val json = JsonParser.parseString("""{"count": 3, "tempo": 1.5}""").asJsonObject
        var count = 0
        var tempo = 0.0
        JsonObjectReader(json).get<Int>("count") { count = it }.get<Double>("tempo") { tempo = it }
        assertEquals(3, count)
        assertEquals(1.5, tempo, 0.0)
    }
}
