// Stand-in for the chat server, which can't be had here.
import kotlinx.serialization.json.*
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.*

class ChatServer : Dispatcher() {
    private val messages = mutableListOf<JsonElement>()
    private val acknowledged = mutableSetOf<Pair<String?, JsonElement>>()
    private val sockets = mutableListOf<WebSocket>()

    private val chat = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) = synchronized(messages) { sockets += webSocket }

        override fun onMessage(webSocket: WebSocket, text: String) = synchronized(messages) {
            messages += Json.parseToJsonElement(text)
            sockets.forEach { it.send(text) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, reason)
        }
    }

    override fun dispatch(request: RecordedRequest) = synchronized(messages) {
        val user = request.requestUrl?.queryParameter("user")
        when (request.requestUrl?.encodedPath) {
            "/chat" -> MockResponse().withWebSocketUpgrade(chat)
            "/missing" -> MockResponse().setBody(
                """{"data":${JsonArray(messages.filter { it.jsonObject["sender"] != JsonPrimitive(user) && user to it !in acknowledged })},"isSuccessful":true}"""
            )
            "/ack" -> {
                Json.parseToJsonElement(request.body.readUtf8()).jsonArray.forEach { acknowledged += user to it }
                MockResponse().setBody("""{"isSuccessful":true}""")
            }
            else -> MockResponse().setResponseCode(404)
        }
    }
}

fun main(args: Array<String>) = MockWebServer().run {
    dispatcher = ChatServer()
    start(args.firstOrNull()?.toInt() ?: 8080)
}
