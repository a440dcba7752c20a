/*
 * Stores the received message in the manager's local storage; the safe call skips storing when
 * there is none.
 */
package unnamed

import models.ComparableMessage

internal class ChatServiceManagerWebSocketListenerOnMessageClosure1x1(
    private val manager: ChatServiceManager,
    private val message: ComparableMessage
) : suspend () -> Unit {
    override suspend fun invoke() {
        manager.localStorageInstance?.store(message)
    }
}
