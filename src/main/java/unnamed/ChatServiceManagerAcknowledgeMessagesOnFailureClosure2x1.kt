/*
 * Suspendable callback that reports ACKNOWLEDGE_FAILED to the manager's listener, when one is set,
 * and then runs the completion.
 */
package unnamed

internal class ChatServiceManagerAcknowledgeMessagesOnFailureClosure2x1(
    private val manager: ChatServiceManager,
    private val exception: Exception?,
    private val completion: () -> Unit
) : suspend () -> Unit {
    override suspend fun invoke() {
        manager.chatServiceListener?.onError(
            ChatServiceError.ACKNOWLEDGE_FAILED,
            exception?.message ?: ""
        )
        // This runs even when no listener is set, so the caller's follow-up still happens.
        completion()
    }
}
