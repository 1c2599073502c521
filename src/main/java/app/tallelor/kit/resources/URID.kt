/*
 * Identifies a resource by scope, type, identifier and an optional parent chain, and converts it
 * to and from three forms: a colon-and-brace string, a slash-separated URI path, and JSON through
 * the nested Gson adapter. The string form and the URI form both nest the parent recursively.
 * Equality and hashing ignore the parent, but ordering compares the full string form, parent
 * included.
 */
package app.tallelor.kit.resources

import com.google.gson.KTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.net.URI

@JsonAdapter(URID.Adapter::class)
data class URID(
  val scope: AppScope,
  val type: String,
  val identifier: String,
  val parent: URID? = null
) : Comparable<URID> {
  companion object {
    val INVALID = URID(AppScope.INVALID, "", "", null)

    /**
     * Returns null for null input or for any exception from parse, including one raised by a
     * malformed nested parent.
     */
    fun tryParse(urid: String?): URID? {
      if (urid == null) return null
      return runCatching { parse(urid) }.getOrNull()
    }

    fun parse(urid: String): URID {
      // The first two groups are lazy and stop at the first colons; the identifier runs up to the
      // first ":{"; the last group is greedy and runs to the final "}", so nested braces stay
      // whole. Example: "a:T:1:{b:U:2:{?}}" gives scope a, type T, identifier 1 and parent text
      // "b:U:2:{?}".
      val regex = "^(.+?):(.+?):(.+?):\\{(.+)\\}$".toRegex()
      val matchResult = regex.matchEntire(urid) ?: throw InvalidUridStringFormatException(urid)

      return URID(
        scope = AppScope(matchResult.groupValues[1]),
        type = matchResult.groupValues[2],
        identifier = matchResult.groupValues[3],
        parent = if (matchResult.groupValues[4] != "?") {
          URID.parse(matchResult.groupValues[4])
        } else {
          null
        }
      )
    }

    /**
     * Parse URI String and create URID
     * e.g. SysApp_Track_~e64fdceb-4383-4f2d-a830-9048636bef16~/SysApp_LoopHandle_~199~/SysApp_Track_~608d7df1-6527-4f7b-a05f-a901fbe7484c~
     */
    fun fromURI(uri: URI): URID {
      // Each path segment becomes a URID whose parent is the one built before it. The first
      // segment is therefore the root and the last is returned. In the example above, the result
      // is the second Track, its parent is the LoopHandle, and that handle's parent is the first
      // Track.
      var urid: URID? = null
      val regex = "^(.+?)_(.+?)_~(.+)~$".toRegex()
      uri.path.split('/').forEach {
        // Splitting an empty path yields one empty segment, which fails this match and throws
        // here.
        val matchResult = regex.matchEntire(it) ?: throw IllegalArgumentException()
        urid = URID(
          scope = AppScope(matchResult.groupValues[1]),
          type = matchResult.groupValues[2],
          identifier = matchResult.groupValues[3],
          parent = urid,
        )
      }

      return urid ?: throw InvalidUridStringFormatException(uri.path)
    }
  }

  override fun toString(): String {
    // The parent is rendered with its own toString, which matches the layout parse expects. A URID
    // with no parent looks like "a:T:1:{?}".
    val base = "$scope:$type:$identifier:{${parent ?: '?'}}"
    return base
  }

  override operator fun compareTo(other: URID): Int {
    // Two URIDs that are equal but have different parents still compare as nonzero here.
    return this.toString().compareTo(other.toString())
  }

  override fun hashCode(): Int {
    // Only scope, type and identifier are used, replacing the data-class versions that would also
    // include the parent.
    return 31 * (31 * scope.hashCode() + type.hashCode()) + identifier.hashCode()
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other == null || other.javaClass != this.javaClass) return false

    val otherUrid = other as URID
    return (
      scope == otherUrid.scope &&
        type == otherUrid.type &&
        identifier == otherUrid.identifier
      )
  }

  /**
   * Create URI String
   * @result:
   *  path: SysApp_Track_~e64fdceb-4383-4f2d-a830-9048636bef16~/SysApp_LoopHandle_~199~/SysApp_Track_~608d7df1-6527-4f7b-a05f-a901fbe7484c~
   */
  fun toURI(): URI {
    var path = "${scope}_${type}_~${identifier}~"
    parent?.let {
      // The parent's full URI is prepended recursively, root first. This is the same segment order
      // that fromURI reads.
      path = it.toURI().toString() + "/${path}"
      return URI.create(path)
    }

    return URI.create(path)
  }

  class Adapter : KTypeAdapter<URID>() {
    override fun JsonWriter.serialize(value: URID): JsonWriter {
      // JSON holds the colon string form. Deserializing parses it back and throws on a malformed
      // string.
      return value(value.toString())
    }

    override fun JsonReader.deserialize(): URID = URID.parse(nextString())
  }
}
