package com.cysaria.logic.api.model

/**
 * What an uploaded photo is for; imageType is sent as the upload's "type" part.
 */
enum class ImageType(val imageType: String) {
    /**
     * The strings are what is sent; renaming a constant leaves the sent type unchanged.
     */
    USER_BLOG_PHOTO("userBlogPhoto"),
    CAR_JOURNAL_PHOTO("carJournalPhoto"),
    SNAP_PHOTO("snapPhoto"),
    CHAT_PHOTO("chatPhoto"),
}
