/*
 * Holds one user's profile fields and tells whether another copy of that user differs in any of
 * them.
 */
package com.cysaria.v3.model

import com.cysaria.logic.api.model.Image

/**
 * Two of the fields default to null, so callers may omit them.
 */
data class User(
    val id: Long,
    val url: String,
    val name: String,
    val businessName: String?,
    val displayName: String,
    val age: Int,
    val avatar: Image,
    val smallAvatarUrl: String? = null,
    val nameColor: Int?,
    val nameColorAlt: Int?,
    val premium: Boolean,
    val carGenerationId: Long? = null,
    val carGenerationLabel: String? = null,
    val deleted: Boolean,
) {
    /**
     * True for a null argument or when any of the fourteen properties differs, which equals `user
     * == null || this != user`; a newly added property must be compared here too, or changes to it
     * go unnoticed.
     */
    fun isModified(user: User?) =
        user == null ||
        this.id != user.id ||
        this.url != user.url ||
        this.name != user.name ||
        this.businessName != user.businessName ||
        this.displayName != user.displayName ||
        this.age != user.age ||
        this.avatar != user.avatar ||
        this.smallAvatarUrl != user.smallAvatarUrl ||
        this.nameColor != user.nameColor ||
        this.nameColorAlt != user.nameColorAlt ||
        this.premium != user.premium ||
        this.carGenerationId != user.carGenerationId ||
        this.carGenerationLabel != user.carGenerationLabel ||
        this.deleted != user.deleted
}
