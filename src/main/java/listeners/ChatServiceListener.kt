/*
 * Callbacks through which a chat service reports connection state, received and sent messages,
 * errors and closure, typed by message kind.
 */
package listeners

import models.ComparableMessage
import okhttp3.Response
import unnamed.ChatServiceError

interface ChatServiceListener<M: ComparableMessage> {
    fun onConnect()
    fun onDisconnect(t: Throwable, response: Response?)
    fun onReceive(messages: List<M>)
    fun onReceive(message: M)
    fun onSend(message: M)
    fun onError(error: ChatServiceError, message: String)
    fun onClose(code: Int, reason: String)
}
