package com.zallatix

/**
 * By default the BPM search covers 60 to 200. No beatgrid start, waveforms or key are requested.
 */
data class AnalysisConfig(
    val minimumBpm: Float = 60f,  /** Minimum BPM to analyse for. */
    val maximumBpm: Float = 200f,  /** Maximum BPM to analyse for. */
    val knownBpm: Float = 0f,   /** If the BPM is already known, set it here. */
    val aroundBpm: Float = 0f,  /** If the BPM is *near* a known amount (e.g. 120), set it here. */
    val getBeatgridStartMs: Boolean = false,    /** Set to true to attempt to calculate a starting offset on the beatgrid. */
    val aroundBeatgridStartMs: Float = 0f,  /** Approximate location of the beatgrid start in milliseconds. */
    val makeOverviewWaveform: Boolean = false,  /** Whether to generate an overview waveform. */
    val makeLowMidHighWaveforms: Boolean = false,   /** Whether to generate low, mid and high waveforms. */
    val getKeyIndex: Boolean = false,    /** Whether to calculate the musical key. */
    val extractNotes: Boolean = false   /** Whether to extract the notes played. */
)
