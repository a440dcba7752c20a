/*
 * Suspendable callback for a successful acknowledgement that only runs the given completion.
 */
package unnamed

internal class ChatServiceManagerAcknowledgeMessagesOnResponseClosure2x1(
    private val completion: () -> Unit
) : suspend () -> Unit {
    override suspend fun invoke() {
        completion()
    }
}
