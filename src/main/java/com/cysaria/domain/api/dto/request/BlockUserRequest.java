/*
 * Immutable request body holding a user id and a blocked flag; UserService.blockUser posts it to
 * the blocklist endpoint.
 */
package com.cysaria.domain.api.dto.request;

public final class BlockUserRequest {
    private final long userId;

    private final boolean isBlocked;

    public BlockUserRequest(long userId, boolean isBlocked) {
        this.userId = userId;
        this.isBlocked = isBlocked;
    }

    public final long getUserId() {
        return userId;
    }

    public final boolean isBlocked() {
        return isBlocked;
    }
}
