/*
 * Base for chat messages, ordered by their timestamp text.
 */
package models

import kotlinx.serialization.Serializable

@Serializable
abstract class ComparableMessage: Comparable<ComparableMessage> {
    abstract val sender: String
    abstract val timestamp: String
    abstract val message: Any

    override fun compareTo(other: ComparableMessage): Int {
        // Plain string comparison, so "09" sorts before "10" but "9" sorts after "10".
        return timestamp.compareTo(other.timestamp)
    }
}
