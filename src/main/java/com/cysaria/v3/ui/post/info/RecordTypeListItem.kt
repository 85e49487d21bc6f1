package com.cysaria.v3.ui.post.info

import com.cysaria.domain.api.dto.response.RecordType

/**
 * One row of the record type list, flagged when it matches the selected id.
 */
data class RecordTypeListItem(val recordType: RecordType, val isSelected: Boolean)
