/*
 * Sink for messages to keep locally; ChatServiceManager accepts one or null.
 */
package unnamed

import models.ComparableMessage

interface LocalStorage {
    fun store(message: ComparableMessage)
}
