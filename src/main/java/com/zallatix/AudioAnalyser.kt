package com.zallatix

/**
 * analyse is a native function. It throws UnsatisfiedLinkError unless its library has been loaded.
 */
object AudioAnalyser {
    /********************************* public analyse() function **********************************/
    /**
     * Performs basic audio analysis to find a track's BPM, Beatgrid and musical Key.
     *
     * @param path:
     * The path to the file to be loaded for analysis.
     *
     * @param config:
     * [AnalysisConfig]
     *
     * @return: new [AudioAnalysis]
     */
    external fun analyse(path: String, fileOffset: Int, fileLength: Int, config: AnalysisConfig): AudioAnalysis
}
