/*
 * Base for serializable server replies carrying payload, message and nullable success flag.
 */
package models

import kotlinx.serialization.Serializable

@Serializable
abstract class ChatResponse {
    abstract val data: Any?
    abstract val message: String?
    abstract val isSuccessful: Boolean?
}
