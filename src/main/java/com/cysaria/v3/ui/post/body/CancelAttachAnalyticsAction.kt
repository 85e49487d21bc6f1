/*
 * Logs a cancelled image-sign dialog to analytics, taking the post type from the fragment's
 * arguments, with with_sign always "false".
 */
package com.cysaria.v3.ui.post.body

import analytics.Analytics

class CancelAttachAnalyticsAction(private val fragment: PostBodyFragment) :
    (() -> Unit) {

    override fun invoke() {
        val postType = fragment.requireArguments().getInt("arg_postType")
        fragment.analytics.track("post_image_attach", Pair("type", Analytics.postTypeName(postType)), Pair("action", "cancel"), Pair("with_sign", "false"))
    }
}
