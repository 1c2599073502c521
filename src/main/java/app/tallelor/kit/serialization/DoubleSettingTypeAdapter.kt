/*
 * Gson adapter for DoubleSetting that stores a double value alongside the enabled flag, both
 * defaulting to zero and false.
 */
package app.tallelor.kit.serialization

import app.tallelor.kit.model.settings.DoubleSetting
import com.google.gson.stream.JsonReader

class DoubleSettingTypeAdapter : SettingTypeAdapter<Double, DoubleSetting>() {
  override fun createValue() = DoubleSetting(0.0, false)

  override fun getValues() = listOf(ValueProvider<Double, DoubleSetting>("value") { out, v -> out.value(v.value) })

  override fun readValue(reader: JsonReader) = reader.nextDouble()
}
