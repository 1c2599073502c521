/*
 * Gson adapter for LongSetting, serializing a long value and the enabled flag, with defaults 0L
 * and false.
 */
package app.tallelor.kit.serialization

import app.tallelor.kit.model.settings.LongSetting
import com.google.gson.stream.JsonReader

class LongSettingTypeAdapter : SettingTypeAdapter<Long, LongSetting>() {
  override fun createValue() = LongSetting(0L, false)

  override fun getValues() = listOf(ValueProvider<Long, LongSetting>("value") { out, v -> out.value(v.value) })

  override fun readValue(reader: JsonReader) = reader.nextLong()
}
