/*
 * Runs users through a chat against MockWebServer serving ChatServer and reads each manager's
 * printed lines from a blocking queue. It checks a message sent before the partner connected, a
 * live message, a message from a non-partner, reconnection, and the errors after the server shuts
 * down.
 */
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test

class ChatServiceManagerTest {
    private val server = MockWebServer().apply { dispatcher = ChatServer() }

    private fun chat(user: String, partner: String) = LinkedBlockingQueue<String>().let { lines ->
        chatManager(user, partner, "http://localhost:${server.port}", PrintingListener { lines.add(it) }).apply { connect() } to lines
    }

    /**
     * Waits up to 9 seconds per line and compares only the expected prefix, so "closed 1000"
     * matches any reason; a timeout yields null and fails the assertion.
     */
    private fun LinkedBlockingQueue<String>.expect(vararg lines: String) =
        lines.forEach { assertEquals(it, poll(9, SECONDS)?.take(it.length)) }

    @Test
    fun chatGoesThroughEachJobUntilTheServerGoesAway() {
        val (alice, aliceSays) = chat("alice", "bob")
        alice.sendMessage(ChatMessage("alice", "1", "hi"))
        aliceSays.expect("connected", "sent: hi")
        val (bob, bobSays) = chat("bob", "alice")
        bobSays.expect("connected", "alice: hi")
        alice.sendMessage(ChatMessage("alice", "2", "live"))
        bobSays.expect("stored: alice: live", "alice: live")
        chat("carol", "alice").first.sendMessage(ChatMessage("carol", "3", "leak"))
        bobSays.expect("error MESSAGE_LEAK_ERROR")
        bob.disconnect()
        bobSays.expect("closed 1000", "carol: leak")
        val bobAgainSays = chat("bob", "alice").second
        bobAgainSays.expect("connected", "carol: leak")
        server.shutdown()
        bobAgainSays.expect("disconnected", "error ACKNOWLEDGE_FAILED", "error FETCH_MISSING_MESSAGES_FAILED")
    }
}
