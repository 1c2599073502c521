/*
 * Gson adapter for FloatSetting that writes the float and reads it back as a double narrowed to
 * float.
 */
package app.tallelor.kit.serialization

import app.tallelor.kit.model.settings.FloatSetting
import com.google.gson.stream.JsonReader

class FloatSettingTypeAdapter : SettingTypeAdapter<Float, FloatSetting>() {
  override fun createValue() = FloatSetting(0f, false)

  override fun getValues() = listOf(ValueProvider<Float, FloatSetting>("value") { out, v -> out.value(v.value) })

  override fun readValue(reader: JsonReader) = reader.nextDouble().toFloat()
}
