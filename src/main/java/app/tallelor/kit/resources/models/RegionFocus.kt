/*
 * Names the region parts that can hold focus: start, loop, end.
 */
package app.tallelor.kit.resources.models

public enum class RegionFocus {
    Start,
    Loop,
    End;
}
