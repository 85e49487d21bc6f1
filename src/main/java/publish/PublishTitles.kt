package publish

import com.cysaria.R

/*
 * Titles of the publishing notifications. A post's foreground notification id tells its type:
 * 100 for a car-logbook post, any other for a blog post.
 */

fun progressTitle(params: PostPublishParams): Int =
    when {
        // The draft check comes first, so a draft's title never depends on the notification id.
        params.isDraft -> R.string.post_publish_draft_process
        params.notificationId == 100 -> R.string.post_publish_logbook_process
        else -> R.string.post_publish_blog_process
    }

fun successTitle(params: PostPublishParams): Int =
    when {
        params.isDraft -> R.string.post_publish_draft_success
        params.notificationId == 100 -> R.string.post_publish_logbook_success
        else -> R.string.post_publish_blog_success
    }

/**
 * Failure has no draft title: a failed draft gets the logbook or blog title by its id, 100 giving
 * logbook.
 */
fun failureTitle(params: PostPublishParams): Int =
    if (params.notificationId == 100) R.string.post_publish_logbook_failed else R.string.post_publish_blog_failed

/**
 * The parameter only selects this overload by type, so callers treat snaps and posts alike.
 */
@Suppress("UNUSED_PARAMETER")
fun progressTitle(params: SnapPublishParams): Int = R.string.post_publish_snap_process

@Suppress("UNUSED_PARAMETER")
fun successTitle(params: SnapPublishParams): Int = R.string.post_publish_snap_success

@Suppress("UNUSED_PARAMETER")
fun failureTitle(params: SnapPublishParams): Int = R.string.post_publish_snap_failed
