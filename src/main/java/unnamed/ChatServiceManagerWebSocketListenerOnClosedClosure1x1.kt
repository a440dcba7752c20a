package unnamed

import utils.runInBackground

internal class ChatServiceManagerWebSocketListenerOnClosedClosure1x1(
    private val manager: ChatServiceManager
) : suspend () -> Unit {
    override suspend fun invoke() {
        val ttl125 = manager.ackMessages.toList()
        manager.acknowledgeMessages(ttl125) { // onDone block
            runInBackground(manager.coroutineScope) { manager.fetchMissingMessages() }
        }
    }
}
