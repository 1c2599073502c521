/*
 * Pairs an access token with its refresh value and an expiration that Gson converts through
 * DateSerializer.
 */
package app.tallelor.kit.model

import app.tallelor.kit.serialization.DateSerializer
import com.google.gson.annotations.JsonAdapter
import java.util.Date

data class AccessToken(
    val token: String,
    val refresh: String,
    @JsonAdapter(DateSerializer::class) val expiration: Date
)
