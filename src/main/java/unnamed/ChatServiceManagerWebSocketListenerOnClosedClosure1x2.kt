/*
 * Suspendable callback that forwards the socket's close code and reason to the manager's listener,
 * if one is set.
 */
package unnamed

internal class ChatServiceManagerWebSocketListenerOnClosedClosure1x2(
    private val manager: ChatServiceManager,
    private val code: Int,
    private val reason: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        manager.chatServiceListener?.onClose(code, reason)
    }
}
