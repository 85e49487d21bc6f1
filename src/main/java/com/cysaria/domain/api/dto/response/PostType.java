/*
 * Holds string constants for post kinds; CreatePostDto puts USER_POST or CAR_POST in its kind
 * field. The class has no behavior.
 */
package com.cysaria.domain.api.dto.response;

public final class PostType {
    public static final PostType INSTANCE = new PostType();

    public static final String USER_POST = "userPost";
    public static final String CAR_POST = "carPost";
    public static final String PHOTO_POST = "photoPost";
    public static final String MARKET_POST = "market";

    private PostType() {
    }
}
