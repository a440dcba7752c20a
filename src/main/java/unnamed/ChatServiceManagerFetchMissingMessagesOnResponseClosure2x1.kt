package unnamed

import models.FetchMessagesResponse

internal class ChatServiceManagerFetchMissingMessagesOnResponseClosure2x1(
    private val manager: ChatServiceManager,
    private val response: FetchMessagesResponse
) : suspend () -> Unit {
    override suspend fun invoke() {
        manager.onMissingMessagesFetched(response)
    }
}
