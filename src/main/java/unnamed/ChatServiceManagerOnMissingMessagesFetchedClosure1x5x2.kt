package unnamed

internal class ChatServiceManagerOnMissingMessagesFetchedClosure1x5x2(
    private val manager: ChatServiceManager,
    private val messages: List<Any>
) : suspend () -> Unit {
    override suspend fun invoke() {
        manager.chatServiceListener?.onReceive(messages)
    }
}
