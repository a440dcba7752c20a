/*
 * Wires a ChatServiceManager to a chat server over HTTP and a WebSocket for a terminal user.
 * ChatMessage is the concrete message type, and the two response classes decode the server's JSON.
 * PrintingListener turns every callback, including stored messages, into one printed line.
 * chatManager points the socket at /chat and the fetch and acknowledge callbacks at /missing and
 * /ack, each keyed by the user query parameter. main sends each stdin line until end of input,
 * then disconnects.
 */
import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import listeners.ChatServiceListener
import models.*
import okhttp3.*
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.*

@Serializable
data class ChatMessage(override val sender: String, override val timestamp: String, val text: String) : ComparableMessage() {
    override val message get() = text
}

@Serializable
class MessagesResponse(override val data: List<ChatMessage>?, override val message: String? = null, override val isSuccessful: Boolean?) : FetchMessagesResponse<ChatMessage>()

@Serializable
class AckResponse(override val data: String? = null, override val message: String? = null, override val isSuccessful: Boolean?) : ChatResponse()

class PrintingListener(private val print: (String) -> Unit) : ChatServiceListener<ComparableMessage>, LocalStorage {
    override fun onConnect() = print("connected")
    override fun onDisconnect(t: Throwable, response: Response?) = print("disconnected: ${t.message}")
    /**
     * Each message of a batch is printed as if it had been received alone.
     */
    override fun onReceive(messages: List<ComparableMessage>) = messages.forEach(::onReceive)
    override fun onReceive(message: ComparableMessage) = print("${message.sender}: ${message.message}")
    override fun onSend(message: ComparableMessage) = print("sent: ${message.message}")
    override fun onError(error: ChatServiceError, message: String) = print("error $error: $message")
    override fun onClose(code: Int, reason: String) = print("closed $code $reason")
    override fun store(message: ComparableMessage) = print("stored: ${message.sender}: ${message.message}")
}

private val client = OkHttpClient()

/**
 * A blocking request that is a POST when a body is given and a GET otherwise; the response text is
 * decoded as T, and a missing body throws.
 */
private inline fun <reified T> call(url: String, body: String? = null): T = Json.decodeFromString(
    client.newCall(Request.Builder().url(url).apply { body?.let { post(it.toRequestBody()) } }.build()).execute().body!!.string()
)

/**
 * The one PrintingListener fills both the listener role and the local storage role.
 */
fun chatManager(user: String, partner: String, url: String, listener: PrintingListener) = ChatServiceManager(
    "$url/chat?user=$user", user, listOf(partner), ChatMessage.serializer(), listener, listener,
    { call<MessagesResponse>("$url/missing?user=$user") },
    { call<AckResponse>("$url/ack?user=$user", Json.encodeToString(it.map { it as ChatMessage })) }
)

fun main(args: Array<String>) {
    val manager = chatManager(args[0], args[1], args.getOrElse(2) { "http://localhost:8080" }, PrintingListener(::println))
    manager.connect()
    generateSequence(::readLine).forEach { manager.sendMessage(ChatMessage(args[0], Instant.now().toString(), it)) }
    manager.disconnect()
}
