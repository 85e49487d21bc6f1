package com.cysaria.domain.model

import U5.b_2

import com.cysaria.domain.api.dto.response.RecordType

/**
 * A plain class, so equality is by identity, unlike the sibling info classes.
 */
class RecordTypeInfo(
        @b_2("recordTypes")
        val recordTypes: List<RecordType> = emptyList()
) {
}
