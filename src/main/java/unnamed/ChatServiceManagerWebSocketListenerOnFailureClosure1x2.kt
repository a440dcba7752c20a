/*
 * Passes the failure's throwable and possibly-null response to the listener's onDisconnect, and
 * does nothing when no listener is set.
 */
package unnamed

import okhttp3.Response

internal class ChatServiceManagerWebSocketListenerOnFailureClosure1x2(
    private val manager: ChatServiceManager,
    private val t: Throwable,
    private val response: Response?
) : suspend () -> Unit {
    override suspend fun invoke() {
        manager.chatServiceListener?.onDisconnect(t, response)
    }
}
