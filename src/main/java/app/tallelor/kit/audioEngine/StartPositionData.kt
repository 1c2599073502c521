package app.tallelor.kit.audioEngine

/**
 * @param startingPosition The start position for the current song
 * @param startAtLastPlayedPosition if the position should use the last played position
 */
data class StartPositionData(val startAtLastPlayedPosition: Boolean, val startingPosition : Double)
