/*
 * Holds one snapshot of the feedback answers on a post form: enabled flag, rating, company and
 * body.
 */
package com.cysaria.v3.ui.post.feedback

data class PostFeedback(val isEnabled: Boolean, val isPositive: Boolean?, val company: String?, val body: String?)
