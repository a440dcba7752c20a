/*
 * Notifies the listener through onSend with the message, and does nothing when no listener is
 * registered.
 */
package unnamed

import models.ComparableMessage

internal class ChatServiceManagerWebSocketListenerOnMessageClosure1x5(
    private val manager: ChatServiceManager,
    private val message: ComparableMessage
) : suspend () -> Unit {
    override suspend fun invoke() {
        manager.chatServiceListener?.onSend(message)
    }
}
