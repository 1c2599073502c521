package app.tallelor.kit.serialization

import app.tallelor.kit.model.settings.Setting
import com.google.gson.stream.JsonWriter

/**
 * Writes a single named property of a Setting with a JsonWriter.
 *
 * @param T The native type of the value ex Float
 * @param R the Setting type. Allows for access to Setting properties in the injected lambda
 * @param name the name of the JavaScript object property
 * @param write the writer to be used to write the Setting properties at the correct location
 * */
class ValueProvider<T, R: Setting<T>>(
    val name: String,
    val write: (JsonWriter, R) -> JsonWriter,
)
