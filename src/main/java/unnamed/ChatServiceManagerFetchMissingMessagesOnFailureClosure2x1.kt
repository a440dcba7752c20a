/*
 * Suspendable callback that reports FETCH_MISSING_MESSAGES_FAILED to the manager's listener, and
 * does nothing when no listener is set.
 */
package unnamed

internal class ChatServiceManagerFetchMissingMessagesOnFailureClosure2x1(
    private val manager: ChatServiceManager,
    private val exception: Exception?
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The error text is the exception's message, or an empty string when the exception or its
        // message is null.
        manager.chatServiceListener?.onError(
            ChatServiceError.FETCH_MISSING_MESSAGES_FAILED,
            exception?.message ?: ""
        )
    }
}
