/*
 * Holds up to three optional callbacks and reports how many of them are set.
 */
package app.tallelor.kit.messaging

data class MessageCallbacks(
    val positive: MessageCallback? = null,
    val negative: MessageCallback? = null,
    val neutral: MessageCallback? = null,
){
    /**
     * The result ranges from 0 to 3, and isEmpty holds exactly when it is 0.
     */
    fun getCount() = listOf(positive, negative, neutral).count{ it != null }
    fun isEmpty() = listOf(positive, negative, neutral).filter { it != null }.isEmpty()
    fun isNotEmpty() = listOf(positive, negative, neutral).filter { it != null }.isNotEmpty()
}
