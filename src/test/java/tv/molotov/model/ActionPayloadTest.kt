package tv.molotov.model

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.molotov.model.action.Action
import tv.molotov.model.action.getPayloadAsMap

/** An action read from the API hands its payload's named field on as a map of strings. */
class ActionPayloadTest {
    private val action = GsonBuilder().create().fromJson(
        """{"type":"form","payload":{"fields":{"pin":"1234","age":18}}}""",
        Action::class.java
    )

    @Test
    fun readsTheNamedFieldOfThePayload() {
        assertEquals(mapOf("pin" to "1234", "age" to "18"), action.getPayloadAsMap("fields"))
    }

    @Test
    fun aMissingFieldGivesAnEmptyMap() {
        assertEquals(emptyMap<String, String>(), action.getPayloadAsMap("other"))
    }
}
