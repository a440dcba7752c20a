package unnamed

import models.ComparableMessage

/**
 * Suspendable callback that delivers the given messages to the manager's listener, if one is set.
 */
internal class ChatServiceManagerOnMissingMessagesFetchedClosure1x5x2(
    private val manager: ChatServiceManager,
    private val messages: List<ComparableMessage>
) : suspend () -> Unit {
    override suspend fun invoke() {
        manager.chatServiceListener?.onReceive(messages)
    }
}
