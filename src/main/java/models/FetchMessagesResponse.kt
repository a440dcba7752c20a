/*
 * Base for fetch replies: nullable message list, status text and success flag.
 */
package models

import kotlinx.serialization.Serializable

@Serializable
abstract class FetchMessagesResponse<out M: ComparableMessage> {
    abstract val data: List<M>?
    abstract val message: String?
    abstract val isSuccessful: Boolean?
}
