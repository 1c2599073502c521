/*
 * Tests whether a Time lies inside a pair or closed range, where a value within an epsilon of
 * either bound, in microseconds, also counts as inside.
 */
package app.tallelor.kit.audioEngine

import kotlin.math.abs
import kotlin.ranges.ClosedRange

fun Pair<Time, Time>.contains(
	other: Time,
	firstEpsilon: Time = Time.DEFAULT_NEAR_EPSILON,
	secondEpsilon: Time = Time.DEFAULT_NEAR_EPSILON,
): Boolean {
	// Each bound passes if it is within its epsilon or strictly on the outer side; e.g. with first
	// 1000µs, other 995µs and epsilon 10µs, the gap of 5 is at most 10, so that bound passes.
	return (abs(first.microseconds - other.microseconds) <= firstEpsilon.microseconds || first < other) &&
		(abs(second.microseconds - other.microseconds) <= secondEpsilon.microseconds || second > other)
}

fun ClosedRange<Time>.containsNear(
	other: Time,
	startEpsilon: Time = Time.DEFAULT_NEAR_EPSILON,
	endEpsilon: Time = Time.DEFAULT_NEAR_EPSILON,
): Boolean {
	return (abs(start.microseconds - other.microseconds) <= startEpsilon.microseconds || start < other) &&
		(abs(endInclusive.microseconds - other.microseconds) <= endEpsilon.microseconds || endInclusive > other)
}
