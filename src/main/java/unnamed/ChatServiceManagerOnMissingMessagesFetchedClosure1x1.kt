/*
 * Suspendable step that queues fetched messages in the manager's ackMessages, the list that the
 * close handler acknowledges.
 */
package unnamed

import models.ComparableMessage

internal class ChatServiceManagerOnMissingMessagesFetchedClosure1x1(
    private val messages: List<ComparableMessage>,
    private val manager: ChatServiceManager
) : suspend () -> Unit {
    override suspend fun invoke() {
        // An empty list is skipped and leaves ackMessages unchanged.
        if (messages.isNotEmpty()) {
            manager.ackMessages.addAll(messages)
        }
    }
}
