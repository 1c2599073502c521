/*
 * Converts Date to and from a JSON string in the ISO_FORMAT pattern using the default locale. A
 * fresh SimpleDateFormat is built on each call.
 */
package app.tallelor.kit.serialization

import com.google.gson.KTypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateSerializer : KTypeAdapter<Date>() {
  /**
   * SimpleDateFormat.parse throws ParseException when the string does not match the pattern.
   */
  override fun JsonReader.deserialize(): Date =
    SimpleDateFormat(ISO_FORMAT, Locale.getDefault())
      .parse(nextString())!!

  override fun JsonWriter.serialize(
    value: Date,
  ): JsonWriter {
    val simpleDateFormat = SimpleDateFormat(ISO_FORMAT, Locale.getDefault())
    return value(simpleDateFormat.format(value))
  }

  companion object {
    /**
     * The zzz part writes a time zone name rather than a numeric offset.
     */
    const val ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS zzz"
  }
}
