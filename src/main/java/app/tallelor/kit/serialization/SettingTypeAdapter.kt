/*
 * Generic Gson adapter for Setting objects, with subclasses supplying a default instance, value
 * readers and value writers. Writing emits enabled, then each ValueProvider in list order. Reading
 * starts from createValue and overwrites only the fields present.
 */
package app.tallelor.kit.serialization

import app.tallelor.kit.model.settings.Setting
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

abstract class SettingTypeAdapter<T, R : Setting<T>> : TypeAdapter<R>() {
  abstract fun getValues(): List<ValueProvider<T, R>>

  override fun write(
    out: JsonWriter,
    value: R,
  ) {
    out.beginObject()
    out.name("enabled").value(value.enabled)
    getValues().forEach {
      out.name(it.name)
      it.write(out, value)
    }
    out.endObject()
  }

  override fun read(reader: JsonReader): R {
    reader.beginObject()
    val setting = createValue()
    // The loop runs while a property name is next and ends at the closing brace; only enabled and
    // value are recognized, so a provider written under another name is not read back.
    while (reader.peek() == JsonToken.NAME) {
      val name = reader.nextName()
      when (name) {
        "enabled" -> setting.enabled = reader.nextBoolean()
        "value" -> setting.value = readValue(reader)
      }
    }
    reader.endObject()
    return setting
  }

  abstract fun createValue(): R
  abstract fun readValue(reader: JsonReader): T
}
