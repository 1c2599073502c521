/*
 * Names the stem kinds: Invalid, four single stems and a No variant of each.
 */
package app.tallelor.kit.libraries

enum class DemixStemType {
  Invalid,
  Vocals,
  Drums,
  Bass,
  Other,
  NoVocals,
  NoDrums,
  NoBass,
  NoOther;
}
