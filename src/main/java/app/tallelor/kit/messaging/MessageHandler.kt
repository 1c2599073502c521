/*
 * Accepts a message together with its optional response callbacks for processing.
 */
package app.tallelor.kit.messaging

interface MessageHandler {
    fun processMessage(message: Message, callbacks: MessageCallbacks)
}
