/*
 * Holds record types under the JSON key "recordTypes". It is not a data class, so equality is by
 * identity.
 */
package com.cysaria.domain.model

import com.google.gson.annotations.SerializedName

import com.cysaria.domain.api.dto.response.RecordType

class RecordTypeInfo(
        @SerializedName("recordTypes")
        val recordTypes: List<RecordType> = emptyList()
) {
}
