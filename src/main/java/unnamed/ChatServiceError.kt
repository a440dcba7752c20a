package unnamed

enum class ChatServiceError {
    ACKNOWLEDGE_FAILED,
    FETCH_MISSING_MESSAGES_FAILED,
    MESSAGE_LEAK_ERROR
}
