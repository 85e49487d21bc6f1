/*
 * Pairs a Partner with a status string. Equality requires both to match, and the hash is the
 * partner hash times 31 plus the status hash.
 */
package com.cysaria.domain.model

data class ChatState(
    val partner: Partner,
    val status: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatState) return false

        if (partner != other.partner) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = partner.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatState(partner=$partner, status=$status)"
    }
}
