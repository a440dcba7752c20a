/*
 * Keeps one user's chat over a WebSocket and holds back partner messages until the messages missed
 * while offline have been fetched. connect opens the socket with this object as its listener.
 * onOpen raises holdBack and starts fetchMissingMessages in the background, and onMessage routes
 * each message by sender. onMissingMessagesFetched clears holdBack on a successful fetch. Listener
 * work runs on the main dispatcher and network work on IO, so the shared sets are synchronized and
 * holdBack is volatile.
 */
package unnamed

import java.util.Collections.synchronizedSet
import kotlinx.coroutines.MainScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import listeners.ChatServiceListener
import models.*
import okhttp3.*
import utils.*

class ChatServiceManager(
    private val socketUrl: String,
    private val user: String,
    private val partners: List<String>,
    serializer: KSerializer<out ComparableMessage>,
    internal val chatServiceListener: ChatServiceListener<ComparableMessage>?,
    internal val localStorageInstance: LocalStorage?,
    private val fetch: suspend () -> FetchMessagesResponse<ComparableMessage>,
    private val acknowledge: suspend (List<ComparableMessage>) -> ChatResponse
) : WebSocketListener() {
    // One cast lets the same serializer decode incoming frames and encode outgoing messages.
    @Suppress("UNCHECKED_CAST")
    private val serializer = serializer as KSerializer<ComparableMessage>
    // Holds partner messages that await acknowledgement; an entry leaves only when the acknowledge
    // call reports isSuccessful == true.
    internal val ackMessages = synchronizedSet(mutableSetOf<ComparableMessage>())
    internal val receivedMessagesQueue = synchronizedSet(mutableSetOf<ComparableMessage>())
    internal val coroutineScope = MainScope()
    // Stays true from socket open until a fetch of missing messages succeeds, and onMessage reads
    // it to pick how partner messages are handled.
    @Volatile private var holdBack = false
    // Null until connect, so sendMessage and disconnect return null and do nothing before it.
    private var webSocket: WebSocket? = null

    override fun onOpen(webSocket: WebSocket, response: Response) {
        holdBack = true
        runOnMainThread(coroutineScope) { chatServiceListener?.onConnect() }
        runInBackground(coroutineScope) { fetchMissingMessages() }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val message = Json.decodeFromString(serializer, text)
        when (message.sender) {
            // Own messages and messages from anyone outside partners skip ackMessages and go
            // straight to the main thread.
            user -> runOnMainThread(coroutineScope, ChatServiceManagerWebSocketListenerOnMessageClosure1x5(this, message))
            !in partners -> runOnMainThread(coroutineScope, ChatServiceManagerWebSocketListenerOnMessageClosure1x4(this, message))
            else -> runInBackground(coroutineScope) {
                ackMessages.add(message)
                ChatServiceManagerWebSocketListenerOnMessageClosure1x1(this, message)()
                if (holdBack) ChatServiceManagerWebSocketListenerOnMessageClosure1x3(this, message)()
                else ChatServiceManagerWebSocketListenerOnMessageClosure1x2(this, message)()
            }
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // Answering with the same code completes the close handshake, so onClosed follows.
        webSocket.close(code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        runOnMainThread(coroutineScope, ChatServiceManagerWebSocketListenerOnClosedClosure1x2(this, code, reason))
        runInBackground(coroutineScope, ChatServiceManagerWebSocketListenerOnClosedClosure1x1(this))
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        runOnMainThread(coroutineScope, ChatServiceManagerWebSocketListenerOnFailureClosure1x2(this, t, response))
        runInBackground(coroutineScope, ChatServiceManagerWebSocketListenerOnFailureClosure1x1(this))
    }

    fun connect() {
        webSocket = OkHttpClient().newWebSocket(Request.Builder().url(socketUrl).build(), this)
    }

    // Returns WebSocket.send's result, which is false once the socket is closing or its outgoing
    // queue is full.
    fun sendMessage(message: ComparableMessage) = webSocket?.send(Json.encodeToString(serializer, message))

    fun disconnect() = webSocket?.close(1000, "disconnect")

    internal fun acknowledgeMessages(messages: List<ComparableMessage>, completion: () -> Unit) {
        // An empty list runs completion at once on the caller's thread and sends no request.
        if (messages.isEmpty()) return completion()
        runInBackground(coroutineScope) {
            try {
                if (acknowledge(messages).isSuccessful == true) ackMessages.removeAll(messages)
                // Completion runs whether or not the server reported success; only an exception
                // takes the failure path.
                ChatServiceManagerAcknowledgeMessagesOnResponseClosure2x1(completion)()
            } catch (e: Exception) {
                runOnMainThread(coroutineScope, ChatServiceManagerAcknowledgeMessagesOnFailureClosure2x1(this, e, completion))
            }
        }
    }

    internal suspend fun fetchMissingMessages() {
        try {
            ChatServiceManagerFetchMissingMessagesOnResponseClosure2x1(this, fetch())()
        } catch (e: Exception) {
            runOnMainThread(coroutineScope, ChatServiceManagerFetchMissingMessagesOnFailureClosure2x1(this, e))
        }
    }

    internal suspend fun onMissingMessagesFetched(response: FetchMessagesResponse<ComparableMessage>) {
        // A failed response or null data returns here and leaves holdBack set, so partner messages
        // keep the held-back path until a later fetch succeeds.
        val messages = response.data.takeIf { response.isSuccessful == true } ?: return
        ChatServiceManagerOnMissingMessagesFetchedClosure1x1(messages, this)()
        if (holdBack) {
            receivedMessagesQueue.addAll(messages)
            holdBack = false
            // empty() sorts and clears the queue in one locked step, and because the queue is a
            // set, equal messages appear once.
            runOnMainThread(coroutineScope, ChatServiceManagerOnMissingMessagesFetchedClosure1x5x1x1(this, receivedMessagesQueue.empty()))
        } else runOnMainThread(coroutineScope, ChatServiceManagerOnMissingMessagesFetchedClosure1x5x2(this, messages))
    }
}
