/*
 * Runs when the socket closes. It acknowledges the messages queued in ackMessages, and once that
 * call finishes, it starts fetching missing messages in the manager's coroutine scope.
 */
package unnamed

import utils.runInBackground

internal class ChatServiceManagerWebSocketListenerOnClosedClosure1x1(
    private val manager: ChatServiceManager
) : suspend () -> Unit {
    override suspend fun invoke() {
        // toList takes a copy, so later changes to ackMessages do not change the batch being
        // acknowledged.
        manager.acknowledgeMessages(manager.ackMessages.toList()) { // onDone block
            runInBackground(manager.coroutineScope) { manager.fetchMissingMessages() }
        }
    }
}
