/*
 * Reports a message with an unknown sender to the listener as a MESSAGE_LEAK_ERROR, and puts that
 * sender in the error text.
 */
package unnamed

import models.ComparableMessage

internal class ChatServiceManagerWebSocketListenerOnMessageClosure1x4(
    private val manager: ChatServiceManager,
    private val message: ComparableMessage
) : suspend () -> Unit {
    override suspend fun invoke() {
        manager.chatServiceListener?.onError(
            ChatServiceError.MESSAGE_LEAK_ERROR, "unknown message sender ${message.sender}"
        )
    }
}
