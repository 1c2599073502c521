/*
 * Wraps one suspending unit of work that produces a result of type O.
 */
package app.tallelor.util

interface CoroutineJob<O> {
    suspend fun run(): O
}
