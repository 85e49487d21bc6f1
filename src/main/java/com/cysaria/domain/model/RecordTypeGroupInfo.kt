/*
 * Wraps the RecordTypeGroup list read from the JSON key "groups", empty by default. equals,
 * hashCode and toString all depend on that one list.
 */
package com.cysaria.domain.model

import com.google.gson.annotations.SerializedName

import com.cysaria.domain.api.dto.response.RecordTypeGroup

data class RecordTypeGroupInfo(
    @SerializedName("groups")
    val groups: List<RecordTypeGroup> = emptyList()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordTypeGroupInfo) return false

        if (groups != other.groups) return false

        return true
    }

    /**
     * Delegates to the list hash, keeping it consistent with equals.
     */
    override fun hashCode(): Int {
        return groups.hashCode()
    }

    override fun toString(): String = "RecordTypeGroupInfo(groups=$groups)"
}
