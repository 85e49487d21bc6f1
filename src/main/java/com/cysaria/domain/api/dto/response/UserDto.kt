package com.cysaria.domain.api.dto.response

import com.cysaria.logic.api.model.Image
import com.google.gson.annotations.SerializedName

/**
 * A site user as the API sends it; DtoMapper turns it into the app's User.
 */
data class UserDto(
    @SerializedName("id") val id: Long,
    @SerializedName("url") val url: String,
    @SerializedName("name") val name: String,
    @SerializedName("businessName") val businessName: String? = null,
    @SerializedName("displayName") val displayName: String? = null,
    @SerializedName("age") val age: Int? = null,
    @SerializedName("avatar") val avatar: Image,
    @SerializedName("smallAvatar") val smallAvatarUrl: String? = null,
    @SerializedName("nameColor") val nameColor: Int? = null,
    @SerializedName("nameColorAlt") val nameColorAlt: Int? = null,
    @SerializedName("premium") val premium: Boolean? = null,
    @SerializedName("carGenerationId") val carGenerationId: Long? = null,
    @SerializedName("carGenerationLabel") val carGenerationLabel: String? = null,
    @SerializedName("deleted") val deleted: Boolean? = null,
)
