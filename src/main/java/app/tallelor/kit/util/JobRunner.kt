package app.tallelor.kit.util

/**
 * JobRepeater treats a null result from run as a failed attempt and retries.
 */
interface JobRunner<O> {
    /**
     *  Returns null if the job did not succeed and may be repeated.
     */
    suspend fun run(): O?;
}
