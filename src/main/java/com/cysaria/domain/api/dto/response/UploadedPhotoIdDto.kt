package com.cysaria.domain.api.dto.response

/**
 * Holds only the string id given for an uploaded photo.
 */
data class UploadedPhotoIdDto(
        val id: String
)
