package com.cysaria.domain.logic

import android.graphics.Color
import com.cysaria.domain.api.dto.response.PartnerDto
import com.cysaria.domain.api.dto.response.SocialLoginResponse
import com.cysaria.domain.api.dto.response.SnapsInfoDto
import com.cysaria.domain.api.dto.response.UpdateDto
import com.cysaria.domain.api.dto.response.UserDto
import com.cysaria.domain.model.Partner
import com.cysaria.logic.api.model.Image
import com.cysaria.v3.model.SocialLoginResult
import com.cysaria.v3.model.Update
import com.cysaria.v3.model.User
import com.cysaria.v3.ui.snap.model.SnapAlbum
import com.cysaria.v3.ui.snap.model.SnapsInfo

/**
 * Turns the API's DTOs into the app's models; a field the server left out gets its empty value
 * (0, false, an empty map).
 */
object DtoMapper {

    /**
     * Order is kept, one Partner per DTO, and an empty list gives an empty list.
     */
    @JvmStatic
    fun createPartners(partners: List<PartnerDto>): List<Partner> = partners.map { createPartner(it) }

    /**
     * The avatar is the small (120 px) variant; a partner without an avatar gets an empty uri and a
     * gray placeholder.
     */
    @JvmStatic
    fun createPartner(dto: PartnerDto): Partner =
        Partner(
            userId = dto.id,
            userUrl = dto.url,
            name = dto.name,
            nameColor = dto.nameColor,
            nameColorAlt = dto.nameColorAlt,
            avatarUri = dto.avatar?.getImageUrlByType(Image.TYPE_SMALL) ?: "",
            thumbnailColor = dto.avatar?.thumbnailColor ?: Color.GRAY,
            newMessagesCount = dto.unread ?: 0,
            lastMessage = dto.lastMessage,
            lastMessagesTimeMillis = dto.lastMessageTime,
            lastMessageTimeText = dto.lastMessageTimeText,
            isBusinessAccount = dto.isBusinessAccount ?: false,
            deleted = dto.deleted ?: false,
            isSystem = dto.isSystem,
        )

    /**
     * cars and snaps pass through unchanged. Missing unread counters become 0 and missing web
     * addresses an empty map. For example, unreadAlerts null gives unreadAlertsCount 0.
     */
    @JvmStatic
    fun createUpdate(dto: UpdateDto): Update =
        Update(
            user = createUser(dto.user),
            cars = dto.cars,
            unreadPartnersCount = dto.unreadPartners ?: 0,
            unreadEventsCount = dto.unreadEvents ?: 0,
            unreadAlertsCount = dto.unreadAlerts ?: 0,
            unreadMenuCount = dto.unreadMenu ?: 0,
            snaps = dto.snaps,
            webAddresses = dto.webAddresses.orEmpty(),
        )

    /**
     * A social login signs in only when the answer carries the user (and the snaps info); without
     * them the account still has to be finished on the redirect page.
     */
    @JvmStatic
    fun createSocialLoginUpdate(dto: SocialLoginResponse): SocialLoginResult {
        // The fields are read once into locals, so the null checks smart-cast them and the Update
        // uses the values that were checked.
        val user = dto.user
        val snaps = dto.snaps
        // Either part missing gives a null update. The result then carries only the redirect URL
        // to finish the account.
        val update = if (user != null && snaps != null) {
            Update(
                user = createUser(user),
                cars = dto.cars,
                unreadPartnersCount = dto.unreadPartners ?: 0,
                unreadEventsCount = dto.unreadEvents ?: 0,
                unreadAlertsCount = dto.unreadAlerts ?: 0,
                unreadMenuCount = dto.unreadMenu ?: 0,
                snaps = snaps,
                webAddresses = dto.webAddresses.orEmpty(),
            )
        } else null
        // The redirect URL is passed on even when the update is present.
        return SocialLoginResult(update, dto.redirectUrl)
    }

    /**
     * A user without a display name is shown by name.
     */
    @JvmStatic
    fun createUser(dto: UserDto): User =
        User(
            id = dto.id,
            url = dto.url,
            name = dto.name,
            businessName = dto.businessName,
            displayName = dto.displayName ?: dto.name,
            age = dto.age ?: 0,
            avatar = dto.avatar,
            smallAvatarUrl = dto.smallAvatarUrl,
            nameColor = dto.nameColor,
            nameColorAlt = dto.nameColorAlt,
            premium = dto.premium ?: false,
            carGenerationId = dto.carGenerationId,
            carGenerationLabel = dto.carGenerationLabel,
            deleted = dto.deleted ?: false,
        )

    /**
     * Missing album and snap limits pass through as they are. An album without the full flag
     * counts as not full, and a missing limit flag counts as not reached.
     */
    @JvmStatic
    fun createSnapInfo(dto: SnapsInfoDto): SnapsInfo =
        SnapsInfo(
            albums = dto.albums.map { SnapAlbum(it.id, it.title, it.cover, it.count, it.hidden, it.full ?: false) },
            isAlbumsLimitReached = dto.albumsLimitReached ?: false,
            albumTitleMin = dto.albumTitleMin,
            albumTitleMax = dto.albumTitleMax,
            snapTextMax = dto.snapTextMax,
        )
}
