/*
 * Navigation target for a chat with one user, identified by userId.
 */
package app.di

import destination.Destination

data class ChatDestination(val userId: String) : Destination() {
    override fun toString(): String = "Chat(userId=$userId)"
}
