/*
 * Acknowledges the manager's pending ack messages and, once that finishes, starts a background
 * fetch of missing messages in the manager's coroutine scope.
 */
package unnamed

import utils.runInBackground

internal class ChatServiceManagerWebSocketListenerOnFailureClosure1x1(
    private val manager: ChatServiceManager
) : suspend () -> Unit {
    override suspend fun invoke() {
        with(manager) {
            acknowledgeMessages(ackMessages.toList()) {
                runInBackground(coroutineScope) { fetchMissingMessages() }
            }
        }
    }
}
