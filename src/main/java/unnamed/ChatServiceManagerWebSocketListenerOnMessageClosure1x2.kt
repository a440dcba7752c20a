/*
 * Appends the incoming message to the manager's received queue, drains the queue, and hands the
 * drained batch to the listener's onReceive on the main thread.
 */
package unnamed

import models.ComparableMessage

import utils.empty
import utils.runOnMainThread

internal class ChatServiceManagerWebSocketListenerOnMessageClosure1x2(
    private val manager: ChatServiceManager,
    private val message: ComparableMessage
) : suspend () -> Unit {
    override suspend fun invoke() {
        with(manager) {
            // Adding before draining means messages buffered earlier are delivered in the same
            // batch as this one.
            receivedMessagesQueue.add(message)
            if (receivedMessagesQueue.isNotEmpty()) {
                // drain the queue and deliver everything received so far
                val values = receivedMessagesQueue.empty()
                // Delivery moves to the main thread through the manager's coroutine scope, and a
                // missing listener drops the batch.
                runOnMainThread(coroutineScope) {
                    chatServiceListener?.onReceive(values)
                }
            } else runOnMainThread(coroutineScope) {
                chatServiceListener?.onReceive(message)
            }
        }
    }
}
