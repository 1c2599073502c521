/*
 * Gson adapter for BooleanSetting that reads and writes the enabled flag plus a boolean value,
 * with both defaulting to false.
 */
package app.tallelor.kit.serialization

import app.tallelor.kit.model.settings.BooleanSetting
import com.google.gson.stream.JsonReader

class BooleanSettingTypeAdapter : SettingTypeAdapter<Boolean, BooleanSetting>() {
  override fun createValue() = BooleanSetting(false, false)

  override fun getValues() = listOf(ValueProvider<Boolean, BooleanSetting>("value") { out, v -> out.value(v.value) })

  override fun readValue(reader: JsonReader) = reader.nextBoolean()
}
