/*
 * Suspendable callback that passes a successful missing-messages fetch response to the manager's
 * onMissingMessagesFetched for handling.
 */
package unnamed

import models.ComparableMessage
import models.FetchMessagesResponse

internal class ChatServiceManagerFetchMissingMessagesOnResponseClosure2x1(
    private val manager: ChatServiceManager,
    private val response: FetchMessagesResponse<ComparableMessage>
) : suspend () -> Unit {
    override suspend fun invoke() {
        manager.onMissingMessagesFetched(response)
    }
}
